/*
 * Shows a grid of home-page service tiles from a list of HomepageGeSe items, and turns a tap on a
 * tile into a screen launch, a toast or a call on the hosting activity, chosen by comparing the
 * tile's name with localized string resources. Dragging reorders the backing list through
 * notifyMoved, and onDragSave then stores the resulting order of names under the section name
 * through OrderStorage. A tile marked as needing KYC is diverted to HomePage.checkKyc instead of
 * navigating while the stored KYC status is "0". For the aeps, adharpay and matm tiles,
 * Get2FaAepsStatus first posts a SOAP request with Volley and picks the next screen from the TFAS
 * value in the reply. The context is cast to Activity, and for two tiles to clearControl or
 * novitypaysdkControl, so it must be an activity that supports whichever of these the shown tiles
 * reach.
 */
package com.melroro.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.AppController;
import com.norvalia.AsyncLib.AsynctaskMemberOutstanding;
import com.norvalia.AsyncLib.AsynctaskTopupRequestList;
import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.BeansLib.MOutstandingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.BeansLib.TRLDefaultGeSe;
import com.norvalia.Constants;
import com.norvalia.InterfaceLib.MOutstandingCallback;
import com.norvalia.InterfaceLib.trlCallback;
import com.norvalia.OSerDynamicDetail;
import com.norvalia.draggableItems.DragSaveListener;
import com.norvalia.draggableItems.OrderStorage;
import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.crashlytics.android.Crashlytics;
import com.example.commonutils.R;
import com.melroro.AEPSSettlement;
import com.melroro.BaseActivity;
import com.melroro.CFMoneyTransferHome;
import com.melroro.CF_AddMoney;
import com.melroro.ComplaintRegister;
import com.melroro.ComplaintStatus;
import com.melroro.DTHActivation_connection;
import com.melroro.DailyRegistration_Activity;
import com.melroro.EkoMTHome;
import com.melroro.FNAadharPay;
import com.melroro.FNAeps;
import com.melroro.HomePage;
import com.melroro.Insurance;
import com.melroro.Interfaces.clearControl;
import com.melroro.Interfaces.novitypaysdkControl;
import com.melroro.MemberOutstanding;
import com.melroro.MoneyTransferHome;
import com.melroro.OperatorGrid;
import com.melroro.Prepaid;
import com.melroro.RPAMoneyTransferHome;
import com.melroro.ScanQRBarcodeActivity;
import com.melroro.SelfBankMaster;
import com.melroro.TopupRequestList;
import com.melroro.UtilityMenuActivity;
import com.melroro.settingList;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A {@link RecyclerView.Adapter} for the home page service icons; items can be reordered by dragging.
 */
public class AdapterHomeTopIcon extends RecyclerView.Adapter<AdapterHomeTopIcon.ViewHolder> implements DragSaveListener {

    /**
     * The list being displayed. Each constructor replaces it with the caller's own list reference,
     * so the moves made in notifyMoved also reorder the caller's list.
     */
    private ArrayList<HomepageGeSe> data= new ArrayList<>();
    /**
     * The context is cast to Activity in every navigation branch. tfas keeps the last TFAS value
     * read by Get2FaAepsStatus. isPg is forwarded as the "isPg" extra to most operator screens.
     */
    private final Context context;AlertDialog.Builder builder; String tfas;boolean isPg=false;
    /**
     * The key under which OrderStorage saves the drag order, so adapters built with different
     * section names keep separate saved orders.
     */
    String sectionName;
    BaseActivity baseActivity;

    /**
     * Leaves isPg at false, so the screens that take the flag are opened with "isPg" false.
     */
    public AdapterHomeTopIcon(Context context, ArrayList<HomepageGeSe> data,String sectionName) {
        this.context = context;
        this.data = data;this.sectionName=sectionName;
        baseActivity = new BaseActivity();
    }

    /**
     * Same as the other constructor but sets isPg, which the Prepaid, OperatorGrid and Insurance
     * branches pass on as the "isPg" extra.
     */
    public AdapterHomeTopIcon(Context context, ArrayList<HomepageGeSe> data, boolean isPg,String sectionName) {
        this.context = context;
        this.data = data;
        this.isPg=isPg;
        this.sectionName=sectionName;
        baseActivity = new BaseActivity();
    }

    /**
     * Called when a drag ends. It walks the list in its current order and saves only the item
     * names, so the name is what identifies a tile in the saved order, and two items with the same
     * name give two equal entries.
     */
    @Override
    public void onDragSave() {
        ArrayList<String> orderList = new ArrayList<>();
        for (HomepageGeSe item : data) {
            orderList.add(item.getName());
        }
        OrderStorage.INSTANCE.saveOrder(context,sectionName, orderList);
    }

    /**
     * Removes the item at from and reinserts it at to, which leaves it at index to. For example,
     * with [A,B,C,D] and from 0, to 2: removing gives [B,C,D], and inserting at 2 gives [B,C,A,D].
     * notifyItemMoved then animates the swap without rebinding the other rows.
     */
    @Override
    public void notifyMoved(int from, int to) {
        HomepageGeSe item = data.remove(from);
        data.add(to, item);
        notifyItemMoved(from, to);
    }
    /**
     * Every tile uses the same gridview_row layout whatever viewType is passed.
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(com.melroro.R.layout.gridview_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {

        // The item is looked up by the holder's binding position at bind time. It supplies the
        // text, the icon and, through the captured item, the KYC flag that the click handler
        // checks.
        final HomepageGeSe item = data.get(holder.getBindingAdapterPosition());

        holder.txtTitle.setText(item.getName());
        holder.imgIcon.setImageResource(item.getDrawableId());

        // The title is read again from the list at click time, at the holder's current binding
        // position, so a tile moved by dragging still reports the item it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baseActivity  =new BaseActivity();
                String title =  data.get(holder.getBindingAdapterPosition()).getName();
                // KYC gate: when this item needs KYC and the stored KYC status is "0", no screen
                // opens. Instead the title plus the current time in milliseconds is posted to
                // HomePage.checkKyc, which gives a different value on every tap, and
                // BaseActivity.Require is set to "0".
                if(item.isKyc() && (ResponseString.getkycS().equals("0"))){
                    HomePage.checkKyc.postValue(title + System.currentTimeMillis());
                    BaseActivity.Require = "0";
                } else {
                    // Tiles are matched by exact equality with the text of string resources. A
                    // name that matches none of the branches in this chain does nothing here, and
                    // only the independent checks further down still apply to it.
                    if (title.equals(context.getResources().getString(R.string.lbl_prepaid))) {
                        // Each navigation branch starts the screen and then calls
                        // overridePendingTransition on the same activity, so the new screen slides
                        // in from the right.
                        Intent intent = new Intent(context, Prepaid.class);
                        intent.putExtra("TAG", "prepaid");
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.lbl_dth))) {
                        // OperatorGrid serves many bill categories and tells them apart by the
                        // "TAG" extra. DTH and postpaid pass fixed tags, while the later branches
                        // pass the text of the matching string resource.
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", "DTH");
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.lbl_postpaid))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", "postpaid");
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.billpayment))) {
                        // The bill-payment tile always sends "isPg" false and the bbps_pg tile
                        // below always sends true, whatever the adapter's isPg field holds.
                        Intent intent = new Intent(context, UtilityMenuActivity.class);
                        intent.putExtra("isPg", false);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.bbps_pg))) {
                        Intent intent = new Intent(context, UtilityMenuActivity.class);
                        intent.putExtra("isPg", true);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.electricity))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.electricity));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.creditcard2))) {
                        // The creditcard2 tile passes the text of the creditcard resource as its
                        // tag, not its own label, so OperatorGrid receives the creditcard category
                        // name.
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.creditcard));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.lic))) {
                        // LIC skips the operator grid and opens OSerDynamicDetail directly, with a
                        // fixed service id, service name and opcode. The LIC label is passed both
                        // as "pre" and as "backpage".
                        Intent intent = new Intent(context, OSerDynamicDetail.class);
                        intent.putExtra("pre", context.getResources().getString(R.string.lic));
                        intent.putExtra("serid", "1000264");
                        intent.putExtra("serName", "LIC PREMIUM");
                        intent.putExtra("opcode", "LIC");
                        intent.putExtra("backpage", context.getResources().getString(R.string.lic));

                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.internet))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.internet));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.lbl_landline))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.lbl_landline));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.gas))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.gas));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.eductionfess))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.eductionfess));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.cabletv))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.cabletv));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.housingsociety))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.housingsociety));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.aepsn))) {
                        ((novitypaysdkControl) context).onPageControl(context.getResources().getString(R.string.aepsn));
                    } else if (title.equals(context.getResources().getString(R.string.municipaltaxes))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.municipaltaxes));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.hospital))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.hospital));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.municipalservices))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.municipalservices));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.txt_complaint_status))) {
                        // Complaint status, add money and complaint register open their screens
                        // with no extras.
                        Intent intent = new Intent(context, ComplaintStatus.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.txt_addmoney))) {
                        Intent intent = new Intent(context, CF_AddMoney.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.txt_complaint))) {
                        Intent intent = new Intent(context, ComplaintRegister.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.subscriptionservices))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.subscriptionservices));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.broadbandbill))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.broadbandbill));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.entertainment))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.entertainment));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.loanrepayment))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.loanrepayment));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.insurancepayment))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.insurancepayment));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.lbl_waterbill))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.lbl_waterbill));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.insurance))) {
                        // Insurance has its own screen and receives only the isPg flag.
                        Intent intent = new Intent(context, Insurance.class);
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.emi))) {
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.emi));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.dth_activation))) {
                        // DTH activation and the two money-transfer homes below open without
                        // extras.
                        Intent intent = new Intent(context, DTHActivation_connection.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.mtransfer))) {
                        Intent intent = new Intent(context, EkoMTHome.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.ppi_wallet_trans))) {
                        // The wallet tile reuses MoneyTransferHome, passing a fixed "SPTP" value
                        // of "13" and the tile title.
                        Intent intent = new Intent(context, MoneyTransferHome.class);
                        intent.putExtra("SPTP", "13");
                        intent.putExtra("title", title);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.mtransfer3))) {
                        Intent intent = new Intent(context, CFMoneyTransferHome.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.rpa_mtrans))) {
                        // Unlike EkoMTHome and CFMoneyTransferHome, this transfer home is given
                        // the tile title as an extra.
                        Intent intent = new Intent(context, RPAMoneyTransferHome.class);
                        intent.putExtra("title", title);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.cms))) {
                        // These service tiles open nothing in the app and only show a long toast
                        // saying the service is on the website.
                        Toast.makeText(context, "Services Available On The Website.", Toast.LENGTH_LONG).show();
                    } else if (title.equals(context.getResources().getString(R.string.PANCard))) {
                        Toast.makeText(context, "Services Available On The Website.", Toast.LENGTH_LONG).show();
                    } else if (title.equals(context.getResources().getString(R.string.scanpay))) {
                        Intent intent = new Intent(context, ScanQRBarcodeActivity.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.bus_st))) {
                        Toast.makeText(context, "Services Available On The Website", Toast.LENGTH_LONG).show();
                    } else if (title.equals(context.getResources().getString(R.string.flightbooking))) {
                        Toast.makeText(context, "Services Available On The Website", Toast.LENGTH_LONG).show();
                    } else if (title.equals(context.getResources().getString(R.string.train))) {
                        Toast.makeText(context, "Services Available On The Website", Toast.LENGTH_LONG).show();
                    } else if (title.equals(context.getResources().getString(R.string.hotelbooking))) {
                        Toast.makeText(context, "Services Available On The Website", Toast.LENGTH_LONG).show();
                    } else if (title.equals(context.getResources().getString(R.string.aeps2))) {
                        ((clearControl) context).onClearControl();
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.aeps))) {
                        // AEPS does not navigate at once. Get2FaAepsStatus sends a request, and
                        // the screen is chosen only when the reply arrives, according to its TFAS
                        // value.
                        Get2FaAepsStatus(context.getResources().getString(R.string.aeps));
                    } else if (title.equals(context.getResources().getString(R.string.ecommerce))) {
                        // e-commerce has no action here
                    } else if (title.equals(context.getResources().getString(R.string.fasttag))) {
                        // FASTag goes through the same OperatorGrid path as the other bill
                        // categories, tagged with its resource text.
                        Intent intent = new Intent(context, OperatorGrid.class);
                        intent.putExtra("TAG", context.getResources().getString(R.string.fasttag));
                        intent.putExtra("isPg", isPg);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.aeps_settelment))) {
                        // AEPS settlement and settings open their screens without extras.
                        Intent intent = new Intent(context, AEPSSettlement.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.setting))) {
                        Intent intent = new Intent(context, settingList.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(R.string.selfbamklist))) {
                        // The self bank list opens SelfBankMaster with "pagetype" set to
                        // "support".
                        Intent intent = new Intent(context, SelfBankMaster.class);
                        intent.putExtra("pagetype", "support");
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    }
                    // These checks are separate ifs after the chain, so they run on every tap that
                    // passes the KYC gate. For matm the reply handler has no TFAS "0" screen,
                    // because it only opens FNAeps for aeps and FNAadharPay for adharpay. So matm
                    // reaches a screen only when TFAS is "1" or "2".
                    if (title.equals(context.getResources().getString(R.string.matm))) {
                        Get2FaAepsStatus(context.getResources().getString(R.string.matm));
                    }
                    // Aadhaar pay takes the same deferred path as AEPS. With TFAS "0" the reply
                    // opens FNAadharPay with "pagename" set to the adharpay label.
                    if (title.equals(context.getResources().getString(R.string.adharpay))) {
                        Get2FaAepsStatus(context.getResources().getString(R.string.adharpay));
                    }
                    // mpos only shows a "Coming Soon" toast.
                    if (title.equals(context.getResources().getString(R.string.mpos))) {
                        Toast.makeText(context, "Coming Soon", Toast.LENGTH_LONG).show();
                    } else if (title.equals(context.getResources().getString(R.string.contactus))) {
                        // If reading the contact values throws NullPointerException, contact keeps
                        // its initial empty text. The exception is printed and sent to
                        // Crashlytics, and the toast is still shown with that text.
                        String contact = "";
                        try {
                            contact = "Number : " + ResponseString.getCuccn() + "\nEmail For Account Related - admin@company.example" +
                                    "\nFor Other  : " + ResponseString.getCUemail();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                            Crashlytics.logException(e);
                        }
                        // Shows the support number and emails as a validation-style toast with the
                        // support icon, not as a dialog.
                        BaseActivity.toastValidationMessage(context, contact, R.drawable.ic_support);
                    }
                }
            }
        });

    }
    /**
     * Fetches the two-factor status for the given page label and routes from the reply. It builds
     * an XML request with the member's mobile number and SMS password from ResponseString, wraps
     * it in a SOAP envelope, and posts it to DMRService.asmx under the configured base URL. The
     * reply handler stores STCODE and then either shows STMSG or opens a screen chosen by TFAS and
     * pagename. The call returns at once, and the navigation happens later in the Volley callback.
     */
    private void Get2FaAepsStatus(final String pagename) {

        try {
            // The request type FNAG2FAS and the credentials are placed inside an MRREQ element,
            // which is then passed to soapRequestdata.
            String requestData = "<MRREQ><REQTYPE>FNAG2FAS</REQTYPE><MOBILENO>" + ResponseString.getMobno() + "</MOBILENO>"
                    + "<SMSPWD>" + ResponseString.getSmspwd() + "</SMSPWD></MRREQ>";


            // The envelope is built once here and captured by getBody below, so every retry of
            // this request sends the same bytes.
            final String envelope = BaseActivity.soapRequestdata(requestData, "FNAEPS_Get2FAStatus");
            // The service path is added directly to the base URL, so getURL must already end with
            // the path separator.
            String url = CommonSettingGeSe.getURL()+"DMRService.asmx";


            StringRequest strReq = new StringRequest(Request.Method.POST,
                    url, new Response.Listener<String>() {

                @Override
                public void onResponse(String response) {
                    String resultResponse = response;

                    // A null or empty reply is dropped silently, with no toast and no navigation.
                    if ((resultResponse == null) || (resultResponse.isEmpty()) || resultResponse.equals("")) {
                        return;
                    } else {
                        try {
                            // The SOAP reply wraps a JSON payload, so everything from the first
                            // "{" to the last "}" is cut out. For example,
                            // <Result>{"MRRESP":{"STCODE":"0"}}</Result> becomes
                            // {"MRRESP":{"STCODE":"0"}}. When the reply has no "{", indexOf gives
                            // -1, substring throws, and the catch below shows the common error
                            // message.
                            resultResponse = resultResponse.substring(resultResponse.indexOf("{"), resultResponse.lastIndexOf("}") + 1);

                            JSONObject jsonObject = new JSONObject(resultResponse);
                            JSONObject jObj = null;
                            Log.d("jsonObject  group2", "" + jsonObject);

                            jObj = jsonObject.getJSONObject("MRRESP");
                            // STCODE is written into the shared ResponseString, so other code that
                            // reads getStcode afterwards sees this reply's code.
                            ResponseString.setStcode(jObj.getString("STCODE"));
                            // Reading STMSG throws when the key is absent, even for a success
                            // code, so such a reply falls to the catch below.
                            jObj.get("STMSG");
                            String StatusCode = ResponseString.getStcode();
                            // Any code other than "0" ends the flow. STMSG is stored in
                            // ResponseString and shown after the "571 " prefix, and no screen
                            // opens.
                            if (!StatusCode.equals("0")) {
                                ResponseString.setStmsg(jObj.getString("STMSG"));
                                Toast.makeText(context, "571 " + ResponseString.getStmsg(), Toast.LENGTH_LONG).show();
                            } else {
                                // On success, TFAS is kept in the field and AANO is read. AANO is
                                // required even when TFAS is "0", so a reply without it falls to
                                // the catch and shows the common error.
                                tfas = jObj.getString("TFAS");
                                String aadhar_no = jObj.getString("AANO");
                                // TFAS "0" opens the service screen directly, and only for the
                                // aeps and adharpay labels, each getting its own label as
                                // "pagename".
                                if(tfas.equals("0")){
                                    if (pagename.equals(context.getResources().getString(R.string.aeps))) {
                                        Intent intent = new Intent(context, FNAeps.class);
                                        intent.putExtra("pagename", context.getResources().getString(R.string.aeps));
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                    }
                                    if (pagename.equals(context.getResources().getString(R.string.adharpay))) {
                                        Intent intent = new Intent(context, FNAadharPay.class);
                                        intent.putExtra("pagename", context.getResources().getString(R.string.adharpay));
                                        context.startActivity(intent);
                                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                    }
                                }if(tfas.equals("1")){
                                    // TFAS "1" opens DailyRegistration_Activity with the Aadhaar
                                    // number, the TFAS value and the page label. For example, TFAS
                                    // "1" with pagename set to the matm label opens that screen
                                    // with tfas "1" and the matm label. Any TFAS other than "0",
                                    // "1" or "2" opens nothing.
                                    Intent intent = new Intent(context, DailyRegistration_Activity.class);
                                    intent.putExtra("aadharno", aadhar_no);
                                    intent.putExtra("tfas", tfas);
                                    intent.putExtra("pagename", pagename);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }if(tfas.equals("2")){
                                    // TFAS "2" sends the same three extras to the same screen, so
                                    // DailyRegistration_Activity tells the two cases apart by the
                                    // "tfas" value.
                                    Intent intent = new Intent(context, DailyRegistration_Activity.class);
                                    intent.putExtra("aadharno", aadhar_no);
                                    intent.putExtra("tfas", tfas);
                                    intent.putExtra("pagename", pagename);
                                    context.startActivity(intent);
                                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                                }
                            }
                        } catch (Exception e) {
                            // Parse and missing-key errors are printed and shown as the common
                            // error message.
                            e.printStackTrace();
                            // The common error message comes from the error_occured resource and
                            // is shown as a long toast.
                            Toast.makeText(context, context.getResources().getString(R.string.error_occured), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network and server errors are logged, sent to Crashlytics and shown after
                    // the "571 " prefix. A null error message is joined into the text as "null".
                    VolleyLog.d("571", "Error: " + error.getMessage());
                    Crashlytics.logException(error);
                    Toast.makeText(context, "571 " + error.getMessage(), Toast.LENGTH_LONG).show();
                }
            }) {

                /**
                 * Sends the SOAP envelope as the request body
                 */
                @Override
                public byte[] getBody() throws AuthFailureError {
                    // getBytes with no charset argument encodes with the platform default charset,
                    // which is UTF-8 on Android.
                    return envelope.getBytes();
                }

                @Override
                public String getBodyContentType() {
                    // application/soap+xml is the SOAP 1.2 media type, which matches the envelope
                    // built by soapRequestdata only if that helper produces SOAP 1.2.
                    return "application/soap+xml";
                }
            };

            // Adding request to request queue
            strReq.setRetryPolicy(new DefaultRetryPolicy(Constants.connectTimeout,
                    DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                    DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Volley delivers onResponse and onErrorResponse on the main thread by default, which
            // is why the callbacks can show toasts and start activities directly.
            AppController.getInstance().addToRequestQueue(strReq, "CircleList_Req");
        }catch (Exception e){
            // Any failure while building or queuing the request is only printed, with no toast and
            // no navigation.
            e.printStackTrace();
        }

    }

    /**
     * Caches the title and icon views found by id in gridview_row, so binding does not search the
     * row's views each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imgIcon;
        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(com.melroro.R.id.item_text);
            imgIcon = itemView.findViewById(com.melroro.R.id.item_image);
        }
    }

    /**
     * Checks connectivity, then runs AsynctaskMemberOutstanding with the given position and the
     * column names it is handed. The chained onPreExecute is called directly with the service
     * method name. When the callback sees STCODE "0" it opens MemberOutstanding with the slide
     * transition. Otherwise it shows the stored STMSG. With no connection, only the check-internet
     * message is shown.
     */
    private void webServiceCalling(Context caller, int position){
        if(BasePage.isInternetConnected(caller)){
            new AsynctaskMemberOutstanding(caller, new MOutstandingCallback() {
                @Override
                public void run(ArrayList<MOutstandingGeSe> GeSe) {
                    if (ResponseString.getStcode().equals("0")) {
                        Intent intent = new Intent(caller, MemberOutstanding.class);
                        context.startActivity(intent);
                        ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                    } else {
                        BasePage.toastValidationMessage(caller, ResponseString.getStmsg(), R.drawable.error);
                    }
                }
            }, "",position,"MEMBERID","MEMBERCODE","FIRMNAME","REFILL","RECEIVED","DEBIT","OUTSTANDING").onPreExecute("GetMemberOutstanding");
        } else {
            BasePage.toastValidationMessage(caller, context.getResources().getString(R.string.checkinternet), R.drawable.error);
        }
    }

    /**
     * Drags only move items inside the same list, so the count changes only if the caller's list
     * itself changes size.
     */
    @Override
    public int getItemCount() {
        return data.size();
    }


    /**
     * Works like webServiceCalling but for the top-up request list. A callback with STCODE "0"
     * opens TopupRequestList with no transition animation. Any other code shows STMSG, and a
     * missing connection shows the check-internet message. Exceptions thrown while setting up the
     * task are printed and sent to Crashlytics.
     */
    private void TRLcallwebService(final Context homePage) {
        try {
            if (BasePage.isInternetConnected(homePage)) {
                new AsynctaskTopupRequestList(homePage, new trlCallback() {
                    @Override
                    public void run(ArrayList<TRLDefaultGeSe> TRL) {
                        if (ResponseString.getStcode().equals("0")) {
                            final Intent intent = new Intent(homePage, TopupRequestList.class);
                            context.startActivity(intent);
                        } else {
                            BasePage.toastValidationMessage(homePage, ResponseString.getStmsg(), R.drawable.error);
                        }
                    }
                }, "FIRMNAME", "ORDERID", "ORDERAMT", "MEMBERCODE", "TOPUPAMT", "BANKNAME", "PAYMENTMODE", "DISCPER", "DISCRS", "ORDERDATE", "WT", "WTN").onPreExecute("GetTopupRequestList");
            } else {
                BasePage.toastValidationMessage(homePage, homePage.getResources().getString(R.string.checkinternet), R.drawable.error);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }
    }
}
