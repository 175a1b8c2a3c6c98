/*
 * Shows a grid of named menu tiles and opens a screen for the tapped tile, chosen by comparing the
 * tile's title with string resources. Drag-and-drop reordering moves items in the backing list
 * through notifyMoved, and onDragSave then writes the resulting order of names to OrderStorage
 * under the section key. For tiles flagged KYC, a stored KYC value of "0" posts to
 * HomePage.checkKyc instead of opening a screen. OnlineTopupwebservice sends a SOAP status
 * request, parses the JSON inside the reply into the static list and bean, and topupdialog then
 * shows which top-up options are enabled.
 */
package com.melroro.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.draggableItems.DragSaveListener;
import com.norvalia.draggableItems.OrderStorage;
import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.melroro.AEPSSettlementReport;
import com.melroro.BankDetailsActivity;
import com.melroro.BaseActivity;
import com.melroro.Beans.OnlinetopupGese;
import com.melroro.Beans.listview_data;
import com.melroro.CF_AddMoney;
import com.melroro.CashfreeQRScan;
import com.melroro.CreditCardActivity;
import com.melroro.HomePage;
import com.melroro.IcIcIUPI;
import com.melroro.NewCashFreePG;
import com.melroro.OnlineTopup;
import com.melroro.PGSettlement;
import com.melroro.PGSettlementReport;
import com.melroro.PPPG_CashfreePG;
import com.melroro.PayUPGActivity;
import com.melroro.R;
import com.melroro.SelfBanklist;
import com.melroro.TollFree;
import com.melroro.TopupReceiveList;
import com.melroro.TopupRequest;
import com.melroro.Virtualdetail;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing DragSaveListener lets a drag helper move rows through notifyMoved while dragging
 * and persist the final order through onDragSave.
 */
public class AdapterComplaint extends RecyclerView.Adapter<AdapterComplaint.ViewHolder> implements DragSaveListener {
    /**
     * Static, so every instance of this adapter shares one list. onBindViewHolder replaces it with
     * a new empty list on every bind, and the web-service response clears and fills whichever list
     * is current when it arrives.
     */
    static ArrayList<OnlinetopupGese> onlinetopupArray;
    /**
     * One shared bean: each parsed entry overwrites its three status fields and is added to the
     * list again, so every list element is this same object holding the last entry's values.
     * topupdialog reads its flags from here.
     */
    static OnlinetopupGese onlinetopupGese = new OnlinetopupGese();
    BaseActivity baseActivity = new BaseActivity();
    /**
     * Replaced by a new Dialog each time topupdialog runs.
     */
    Dialog dialog;
    /**
     * Key under which onDragSave stores the tile order, so different grids keep separate orders.
     */
    String section;
    private final Context context;
    /**
     * Held by reference and reordered in place by notifyMoved, so the caller's list changes order
     * too.
     */
    private final ArrayList<listview_data> data;


    public AdapterComplaint(Context context, ArrayList<listview_data> data, String section) {
        this.context = context;
        this.data = data;
        this.section = section;
    }


    @Override
    public void onDragSave() {
        // The saved order is the list of tile names as notifyMoved has left them; for example,
        // after moving item 0 to index 2 in [A, B, C], it saves [B, C, A].
        ArrayList<String> arrayList = new ArrayList<>();
        for (listview_data val : data) {
            arrayList.add(val.getName());
        }
        OrderStorage.INSTANCE.saveOrder(context, section, arrayList);
    }

    @Override
    public void notifyMoved(int fromPosition, int toPosition) {
        // Removing first shifts later items left, so inserting at toPosition lands the item at its
        // final index. Example: [A, B, C, D] from 1 to 3 gives [A, C, D] and then [A, C, D, B];
        // add at index 3 on a list of size 3 appends.
        listview_data item = data.remove(fromPosition);
        data.add(toPosition, item);
        // The list is changed before notifying, so the positions RecyclerView asks for next
        // already match data; notifyItemMoved animates the one move instead of rebinding every
        // tile.
        notifyItemMoved(fromPosition, toPosition);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView txtTitle;
        View item;

        /**
         * Caches the icon and title views and the row root; item is the root so a tap anywhere on
         * the tile is caught.
         */
        ViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.item_image);
            txtTitle = view.findViewById(R.id.item_text);
            item = view;
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every tile uses the same fixed grid-cell layout, whatever the viewType.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gridview_operator_row_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Runs on every bind, so scrolling or a drag that rebinds tiles also resets the shared
        // static list.
        onlinetopupArray = new ArrayList<>();
        // tile is the item captured when this holder was bound. The click handler reads the title
        // from the current adapter position but takes the KYC flag from tile.
        final listview_data tile = data.get(position);
        holder.txtTitle.setText(tile.getName());
        holder.imgIcon.setImageResource(tile.getPhoto());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each branch below compares this title with a string resource, so a tile opens a
                // screen only when its name equals one of those strings exactly; a title matching
                // none of them does nothing on tap.
                String title = data.get(holder.getAdapterPosition()).getName();

                if (tile.isKyc()) {
                    // A stored KYC value of "0" stops navigation: the tile title with the current
                    // time in milliseconds appended is posted to HomePage.checkKyc, so two taps on
                    // one tile post different strings.
                    if (ResponseString.getkycS().equals("0")) {
                        HomePage.checkKyc.postValue(title + System.currentTimeMillis());
                        // Set after the post; the value is assigned here, not inside the observer.
                        BaseActivity.Require = "0";
                    } else {



                        // This chain and the one in the non-KYC branch below map the same titles
                        // to the same screens, so a new tile has to be added to both to open from
                        // either kind of tile.
                        if (title.equals(context.getResources().getString(com.example.commonutils.R.string.topuprequest))) {
                            Intent in = new Intent(context, TopupRequest.class);
                            // overridePendingTransition runs right after startActivity so the
                            // slide animation applies to this transition; the cast needs the
                            // adapter to be built with an Activity context, else a
                            // ClassCastException is thrown.
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.virtualaccount))) {
                            Intent in = new Intent(context, Virtualdetail.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.addmoney))) {
                            Intent in = new Intent(context, PayUPGActivity.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.scanandpay))) {
                            Intent in = new Intent(context, IcIcIUPI.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.cashfereeqr))) {
                            Intent in = new Intent(context, CashfreeQRScan.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.addmoney2))) {
                            // addmoney2 and upi_phonepe both open PPPG_CashfreePG; they differ
                            // only in that upi_phonepe adds the PMODE extra with value 5 and
                            // addmoney2 adds none.
                            Intent in = new Intent(context, PPPG_CashfreePG.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);

                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.upi_phonepe))) {
                            Intent in = new Intent(context, PPPG_CashfreePG.class);
                            in.putExtra("PMODE", 5);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.payout))) {
                            // The payout title opens CreditCardActivity.
                            Intent in = new Intent(context, CreditCardActivity.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.topuprcv))) {
                            Intent in = new Intent(context, TopupReceiveList.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);

                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.pgsettelment))) {
                            // pgsettelment opens the settlement screen; pgsettelmentrpt further
                            // down opens its report, and aeps_settlement_report opens a separate
                            // report.
                            Intent in = new Intent(context, PGSettlement.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.aeps_settlement_report))) {
                            Intent in = new Intent(context, AEPSSettlementReport.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.pgsettelmentrpt))) {
                            Intent in = new Intent(context, PGSettlementReport.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.bankdetails))) {
                            Intent in = new Intent(context, BankDetailsActivity.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.selfbamklist))) {
                            Intent in = new Intent(context, SelfBanklist.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.tollfree))) {
                            Intent in = new Intent(context, TollFree.class);
                            context.startActivity(in);
                            ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                        }

                    }

                } else {
                    // Same title-to-screen mapping as the KYC-passed chain above, run with no KYC
                    // check for tiles whose isKyc is false.
                    if (title.equals(context.getResources().getString(com.example.commonutils.R.string.topuprequest))) {
                        Intent in = new Intent(context, TopupRequest.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.virtualaccount))) {
                        Intent in = new Intent(context, Virtualdetail.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.addmoney))) {
                        Intent in = new Intent(context, PayUPGActivity.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.scanandpay))) {
                        Intent in = new Intent(context, IcIcIUPI.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.cashfereeqr))) {
                        Intent in = new Intent(context, CashfreeQRScan.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.addmoney2))) {
                        Intent in = new Intent(context, PPPG_CashfreePG.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);

                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.upi_phonepe))) {
                        // Same as the KYC branch: PMODE 5 is the only difference from the
                        // addmoney2 entry.
                        Intent in = new Intent(context, PPPG_CashfreePG.class);
                        in.putExtra("PMODE", 5);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.payout))) {
                        Intent in = new Intent(context, CreditCardActivity.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.topuprcv))) {
                        Intent in = new Intent(context, TopupReceiveList.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);


                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.pgsettelment))) {
                        Intent in = new Intent(context, PGSettlement.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.aeps_settlement_report))) {
                        Intent in = new Intent(context, AEPSSettlementReport.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.pgsettelmentrpt))) {
                        Intent in = new Intent(context, PGSettlementReport.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.bankdetails))) {
                        Intent in = new Intent(context, BankDetailsActivity.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.selfbamklist))) {
                        Intent in = new Intent(context, SelfBanklist.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else if (title.equals(context.getResources().getString(com.example.commonutils.R.string.tollfree))) {
                        Intent in = new Intent(context, TollFree.class);
                        context.startActivity(in);
                        ((Activity) context).overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    }

                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // The tile count follows data, which notifyMoved reorders without changing its size.
        return data.size();

    }


    /**
     * Requests which online top-up options are on and, when the reply's STCODE is 0, passes the
     * parsed result to topupdialog; any other code shows STMSG as an error toast.
     */
    private void OnlineTopupwebservice() {
        try {
            // When offline, only a toast is shown and no request is sent or progress dialog
            // opened.
            if (!BasePage.isInternetConnected(context)) {
                BasePage.toastValidationMessage(context, context.getResources().getString(com.example.commonutils.R.string.checkinternet), com.example.commonutils.R.drawable.error);
            } else {
                // The progress dialog is closed in onError, and in onResponse only after STCODE
                // has been read.
                BasePage.showProgressDialog(context);
                // Request body with type GPGS plus the stored mobile number and SMS password, both
                // trimmed of surrounding whitespace.
                String servicesString = "<MRREQ><REQTYPE>GPGS</REQTYPE><MOBILENO>" + ResponseString.getMobno().trim() + "</MOBILENO><SMSPWD>" + ResponseString.getSmspwd().trim() + "</SMSPWD></MRREQ>";
                String soapAction = "GetPGstatus";
                // soapRequestdata wraps the body in a SOAP envelope for the GetPGstatus action.
                String strInsert = BaseActivity.soapRequestdata(servicesString, soapAction);

                // Sent as SOAP 1.2 content with the envelope's bytes in the platform default
                // charset; the tag equals the SOAP action, so the request can be cancelled by that
                // tag through AndroidNetworking.
                AndroidNetworking.post("https://www.payservice.example/mRechargeWSA/OtherService.asmx")
                        .setContentType("application/soap+xml")
                        .addByteBody(strInsert.getBytes())
                        .setPriority(Priority.HIGH)
                        .setTag(soapAction)
                        .build()
                        .getAsString(new StringRequestListener() {
                            @Override
                            public void onResponse(String response) {
                                JSONObject obj_ = null;
                                try {
                                    // The reply carries JSON inside the SOAP text, so everything
                                    // from the first '{' to the last '}' inclusive is parsed; for
                                    // "<r>{"MRRESP":{...}}</r>" that is the whole outer object. If
                                    // parsing throws JSONException, obj_ stays null and nothing
                                    // further happens.
                                    obj_ = new JSONObject(response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                try {

                                    if (obj_ != null) {
                                        JSONObject jobj = obj_.getJSONObject("MRRESP");
                                        // STCODE is read as an int and turned into a string, so a
                                        // code of 0 becomes "0" for the comparison below.
                                        String sStatus = jobj.getInt("STCODE") + "";
                                        BasePage.closeProgressDialog();
                                        if (sStatus.equals("0")) {
                                            onlinetopupArray.clear();
                                            // STMSG can be a list of entries or a single object;
                                            // both shapes fill the list. When STCODE is not 0 it
                                            // is read as a string and shown as the error message.
                                            Object check_records = jobj.get("STMSG");
                                            if (check_records instanceof JSONArray) {
                                                JSONArray jarray = jobj.getJSONArray("STMSG");
                                                for (int i = 0; i < jarray.length(); i++) {
                                                    JSONObject entry = jarray.getJSONObject(i);
                                                    // The three status strings come from keys RZPSTATUS,
                                                    // CFSTATUS and PUSTAUS, as spelled in the reply; a
                                                    // missing key throws JSONException, which the outer
                                                    // catch only prints.
                                                    onlinetopupGese.setRZPStatus(entry.getString("RZPSTATUS"));
                                                    onlinetopupGese.setCFStatus(entry.getString("CFSTATUS"));
                                                    onlinetopupGese.setPUStatus(entry.getString("PUSTAUS"));
                                                    onlinetopupArray.add(onlinetopupGese);
                                                }
                                            } else {
                                                JSONObject entry = jobj.getJSONObject("STMSG");
                                                onlinetopupGese.setRZPStatus(entry.getString("RZPSTATUS"));
                                                onlinetopupGese.setCFStatus(entry.getString("CFSTATUS"));
                                                onlinetopupGese.setPUStatus(entry.getString("PUSTAUS"));
                                                onlinetopupArray.add(onlinetopupGese);
                                            }

                                            if (onlinetopupArray != null) {
                                                // Shows the options dialog on the thread
                                                // AndroidNetworking delivers the response on.
                                                topupdialog(onlinetopupArray);
                                            }
                                        } else {
                                            BasePage.toastValidationMessage(context, jobj.getString("STMSG"), com.example.commonutils.R.drawable.error);
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(ANError error) {
                                // A network or HTTP failure shows the common error toast and
                                // closes the progress dialog.
                                BasePage.toastValidationMessage(context, context.getResources().getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
                                BasePage.closeProgressDialog();
                            }
                        });
            }
        } catch (Exception e) {
            // Any exception while building or queuing the request is only printed; no toast is
            // shown.
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows a dialog of top-up options; which options become visible is decided from
     * the static onlinetopupGese, which holds the last parsed entry's values, not from the list
     * passed in.
     */
    void topupdialog(ArrayList<OnlinetopupGese> onlinetopupArray) {
        dialog = new Dialog(context);
        // A transparent window background lets the layout's own background show; requireNonNull
        // throws if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // hide the title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView comes after requestWindowFeature, which Android requires to be requested
        // before content is added.
        dialog.setContentView(R.layout.online_topup_list);
        // Back press or a tap outside closes the dialog.
        dialog.setCancelable(true);

        TextView razorpay = dialog.findViewById(R.id.rzpstatus);
        TextView cashfree = dialog.findViewById(R.id.cfstatus);
        TextView payu = dialog.findViewById(R.id.pustatus);
        TextView cashfree_qr = dialog.findViewById(R.id.cfqr);

        // An option is made visible only when its flag equals "1"; any other value leaves the
        // visibility set in the layout. cashfree_qr gets no check, so its visibility always comes
        // from the layout.
        if (onlinetopupGese.getRZPStatus().equals("1")) {
            razorpay.setText(com.example.commonutils.R.string.rzrpay);
            razorpay.setVisibility(View.VISIBLE);
        }
        if (onlinetopupGese.getCFStatus().equals("1")) {
            cashfree.setText(com.example.commonutils.R.string.cashfree);
            cashfree.setVisibility(View.VISIBLE);
        }
        if (onlinetopupGese.getPUStatus().equals("1")) {
            payu.setText(com.example.commonutils.R.string.payu);
            payu.setVisibility(View.VISIBLE);
        }
        // Each option opens its own screen; the listeners are set whether or not the option is
        // visible, and the dialog itself is left open after the tap.
        razorpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, OnlineTopup.class);
                context.startActivity(in);
            }
        });

        cashfree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, NewCashFreePG.class);
                context.startActivity(in);
            }
        });
        // The QR option opens CF_AddMoney, a different screen from the cashfree option above.
        cashfree_qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(context, CF_AddMoney.class);
                context.startActivity(in);
            }
        });


        // The payu option opens PayUPGActivity, the same screen the addmoney tile opens.
        payu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, PayUPGActivity.class);
                context.startActivity(in);
            }
        });
        // Shown only after all views and listeners are set, so the first frame already has the
        // final visibility.
        dialog.show();

    }
}
