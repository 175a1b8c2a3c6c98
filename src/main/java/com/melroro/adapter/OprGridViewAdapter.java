/*
 * Shows operators or billers in a RecyclerView, one row per list entry with a title and an icon,
 * and opens a payment screen when a row is tapped. The tag given at construction steers both
 * halves: it picks how the icon is named and looked up, and, sometimes together with the operator
 * type, which screen a tap starts and which extras it sends. Icons come from a bundled drawable
 * first, then from a cached file under the app's folder in external storage, and otherwise a
 * placeholder is shown while a download is requested.
 */
package com.melroro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.OperatorListGeSe;
import com.norvalia.OSerDynamicDetail;
import com.example.commonutils.R;
import com.example.commonutils.SafeClickListener;
import com.melroro.BaseActivity;
import com.melroro.DTH;
import com.melroro.Postpaid;
import com.melroro.Prepaid;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public class OprGridViewAdapter extends RecyclerView.Adapter<OprGridViewAdapter.MyViewHolder> {

    /**
     * Used to find drawables and strings and to start screens, and cast to Activity after every
     * tap to set the transition, so an Activity must be passed in.
     */
    Context context;
    /**
     * Row layout inflated for each view holder; it must hold the views with ids item_text,
     * item_image and rootLayout that the holder looks up.
     */
    int layoutResourceId;
    /**
     * The caller's list is kept by reference, not copied, so the caller's later changes to it
     * reach the rows only once the adapter is notified.
     */
    ArrayList<OperatorListGeSe> data = null;
    private final ArrayList<OperatorListGeSe> filteredoper = new ArrayList<OperatorListGeSe>();
    /**
     * Made here, not taken from the caller; it supplies the external storage root and sends the
     * download requests for missing icons.
     */
    private final BasePage baseP;
    /**
     * Storage root read once at construction; cached icons are looked for at root/app
     * name/name.jpg.
     */
    private final File extBaseDir;
    /**
     * Both are overwritten as rows are used: edited_oprid holds the drawable and download name of
     * the row last bound, ServiceID the service id of the row last tapped.
     */
    String edited_oprid, ServiceID;
    /**
     * Compared ignoring case in both binding and tapping; it must not be null, since
     * equalsIgnoreCase is called on it.
     */
    private String TAG;
    /**
     * Drawable id found for the row last bound, or 0 when the app has no drawable of that name.
     */
    int imageid;
    /**
     * Second key for the pr, po, emi, int and ins branches: those open their own screen only when
     * this matches too, and otherwise fall through to the last branch.
     */
    private String Operatortype;
    BaseActivity ba;
    /**
     * Cached icon file path for the row last bound.
     */
    File tempfile;
    /**
     * Sent as the isPg extra to every OSerDynamicDetail screen; it stays false unless the
     * six-argument constructor sets it.
     */
    boolean isPg=false;



    /**
     * Builds the adapter without the isPg flag, so it keeps its default of false.
     */
    public OprGridViewAdapter(Context context, int layoutResourceId,
                              ArrayList<OperatorListGeSe> data, String Tag, String opType) {

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        TAG = Tag;
        Operatortype = opType;
        baseP = new BasePage();
        ba = new BaseActivity();
        extBaseDir = baseP.getExternalstorage();
    }
    /**
     * Same as the five-argument constructor, but also stores the isPg flag sent on to
     * OSerDynamicDetail screens.
     */
    public OprGridViewAdapter(Context context, int layoutResourceId,
                              ArrayList<OperatorListGeSe> data, String Tag, String opType, boolean isPg) {

        this.layoutResourceId = layoutResourceId;
        this.context = context;
        this.data = data;
        this.isPg = isPg;
        TAG = Tag;
        Operatortype = opType;
        baseP = new BasePage();
        ba = new BaseActivity();
        extBaseDir = baseP.getExternalstorage();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row against the parent for its layout params without attaching it, since
        // RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutResourceId, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {

        // Reads the entry at the bind position; this stays in range because getItemCount takes its
        // count from the same list.
        OperatorListGeSe geSe = data.get(position);
        holder.txtTitle.setText(geSe.getServiceName());
        // The icon is shown only for the pr, po and d tags; for other tags the image view is
        // hidden, though an icon is still loaded into it below.
        if (TAG.equalsIgnoreCase("pr")
                || TAG.equalsIgnoreCase("po")
                || TAG.equalsIgnoreCase("d")) {
            holder.imageItem.setVisibility(View.VISIBLE);
        } else {
            holder.imageItem.setVisibility(View.GONE);
        }

        if (TAG.equalsIgnoreCase("pr") || TAG.equalsIgnoreCase("po")
                || TAG.equalsIgnoreCase("d")) {
            // Icon name for these tags joins tag and operator id: with tag pr and operator id 12
            // the cached file is pr12.jpg and the drawable looked up is named pr12.
            tempfile = new File(extBaseDir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName() + "/"
                    + TAG + geSe.getOprID() + ".jpg");

            edited_oprid = TAG + geSe.getOprID();

        } else {
            // Other tags name the cached file by service id, such as 45.jpg, and pass "0" as the
            // name for the drawable lookup and the download request.
            tempfile = new File(extBaseDir.getAbsoluteFile() + "/" + CommonSettingGeSe.getAppName() + "/"
                    + geSe.getServiceId() + ".jpg");

            edited_oprid = "0";
        }

        // getIdentifier returns 0 when no drawable of that name exists in the app package, which
        // sends the flow on to the file and download steps.
        imageid = context.getResources().getIdentifier(edited_oprid, "drawable",
                context.getPackageName());

        if (imageid != 0) {
            // A bundled drawable is used before any cached file; every load is scaled to fit
            // within 80 by 80 and shows the placeholder while loading or on error.
            Picasso.get().load(imageid).resize(80, 80).centerInside().placeholder(R.drawable.imagenotavailable).error(R.drawable.imagenotavailable).into(holder.imageItem);
        } else {
            // A file saved by an earlier download is used when present.
            if (tempfile.exists()) {
                Picasso.get()
                        .load(tempfile)
                        .resize(80, 80).centerInside().placeholder(R.drawable.imagenotavailable).error(R.drawable.imagenotavailable).into(holder.imageItem);
            } else {
                try {
                    // With no icon yet, the placeholder is shown now and a fetch is requested; a
                    // later bind finds the saved file through the exists check above.
                    Picasso.get()
                            .load(R.drawable.imagenotavailable)
                            .resize(80, 80).centerInside().placeholder(R.drawable.imagenotavailable).error(R.drawable.imagenotavailable).into(holder.imageItem);

                    // The request carries this row's service id and the same name used for the
                    // drawable lookup.
                    baseP.requestForImageDownload(context, geSe.getServiceId(),
                            edited_oprid, "960");

                } catch (Exception e) {
                    // Errors from the load or the request are printed and swallowed, so one row
                    // cannot stop the rest of the list from binding.
                    e.printStackTrace();
                }

            }
        }

        // A new listener is set on each bind and replaces the one left from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SafeClickListener.checkValidation gates every tap; when it returns false the tap
                // does nothing.
                if(!SafeClickListener.checkValidation()){
                    return;
                }
                // The position is read at tap time rather than captured at bind time, so a row
                // that has moved since binding still opens its current item. A row that is being
                // removed or rebound has no position, and its tap is dropped.
                if (holder.getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // The extras are read from the list at the current position, so they match the row
                // as it is now, not as it was when bound.
                String oprcode = data.get(holder.getAdapterPosition()).getOprID();
                ServiceID = data.get(holder.getAdapterPosition()).getServiceId();
                String smsCode = data.get(holder.getAdapterPosition()).getSMSCode();
                String serviceName = data.get(holder.getAdapterPosition()).getServiceName();
                String planLink = data.get(holder.getAdapterPosition()).getPlansLink();

                // Branches are tried in order and the first match wins. Prepaid, Postpaid and the
                // final DTH branch send the operator id as opcode and the SMS code as oprCode,
                // with the key planLink. The OSerDynamicDetail branches send the SMS code as
                // opcode and use the lower-case key planlink, so a screen must read the key its
                // branch writes.
                if (TAG.equalsIgnoreCase("pr") && Operatortype.equalsIgnoreCase("prepaid")) {
                    Intent prepaidintent = new Intent(context, Prepaid.class);
                    prepaidintent.putExtra("opcode", oprcode);
                    prepaidintent.putExtra("serid", ServiceID);
                    prepaidintent.putExtra("oprCode", smsCode);
                    prepaidintent.putExtra("serName", serviceName);
                    prepaidintent.putExtra("planLink", planLink);
                    // position carries the adapter position read at tap time.
                    prepaidintent.putExtra("position", holder.getAdapterPosition());
                    // The transition is overridden right after the start so the new screen slides
                    // in from the right; a context that is not an Activity fails this cast at run
                    // time.
                    context.startActivity(prepaidintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);

                } else if (TAG.equalsIgnoreCase("po")
                        && Operatortype.equalsIgnoreCase("postpaid")) {
                    Intent postpaidintent = new Intent(context, Postpaid.class);
                    postpaidintent.putExtra("opcode", oprcode);
                    postpaidintent.putExtra("serid", ServiceID);
                    postpaidintent.putExtra("serName", serviceName);
                    postpaidintent.putExtra("oprCode", smsCode);
                    postpaidintent.putExtra("planLink", planLink);
                    postpaidintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(postpaidintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else if (TAG.equalsIgnoreCase("ele")) {
                    // Each OSerDynamicDetail branch differs only in the string resource sent as
                    // both pre and back; the other extras are the same in every one.
                    Intent electricityintent = new Intent(context, OSerDynamicDetail.class);
                    electricityintent.putExtra("isPg",isPg);
                    electricityintent.putExtra("pre", context.getResources().getString(R.string.electricity));
                    electricityintent.putExtra("back", context.getResources().getString(R.string.electricity));
                    electricityintent.putExtra("serid", ServiceID);
                    electricityintent.putExtra("serName", serviceName);
                    electricityintent.putExtra("planlink", planLink);
                    electricityintent.putExtra("opcode", smsCode);
                    electricityintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(electricityintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else if (TAG.equalsIgnoreCase("gas")) {
                    Intent gasintent = new Intent(context, OSerDynamicDetail.class);
                    gasintent.putExtra("isPg",isPg);
                    gasintent.putExtra("pre", context.getResources().getString(R.string.gas));
                    gasintent.putExtra("back", context.getResources().getString(R.string.gas));
                    gasintent.putExtra("serid", ServiceID);
                    gasintent.putExtra("serName", serviceName);
                    gasintent.putExtra("planlink", planLink);
                    gasintent.putExtra("opcode", smsCode);
                    gasintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(gasintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else if (TAG.equalsIgnoreCase("insurancepay")) {
                    Intent insuranceintent = new Intent(context, OSerDynamicDetail.class);
                    insuranceintent.putExtra("isPg",isPg);
                    insuranceintent.putExtra("pre", context.getResources().getString(R.string.insurancepayment));
                    insuranceintent.putExtra("back", context.getResources().getString(R.string.insurancepayment));
                    insuranceintent.putExtra("serid", ServiceID);
                    insuranceintent.putExtra("serName", serviceName);
                    insuranceintent.putExtra("planlink", planLink);
                    insuranceintent.putExtra("opcode", smsCode);
                    insuranceintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(insuranceintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else if (TAG.equalsIgnoreCase("emi") && Operatortype.equalsIgnoreCase("EMI Collection")) {
                    Intent emiintent = new Intent(context, OSerDynamicDetail.class);
                    emiintent.putExtra("isPg",isPg);
                    emiintent.putExtra("pre", context.getResources().getString(R.string.emi));
                    emiintent.putExtra("back", context.getResources().getString(R.string.emi));
                    emiintent.putExtra("serid", ServiceID);
                    emiintent.putExtra("serName", serviceName);
                    emiintent.putExtra("planlink", planLink);
                    emiintent.putExtra("opcode", smsCode);
                    emiintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(emiintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else if (TAG.equalsIgnoreCase("int") && Operatortype.equalsIgnoreCase(context.getResources().getString(R.string.internet))) {
                    Intent internetintent = new Intent(context, OSerDynamicDetail.class);
                    internetintent.putExtra("isPg",isPg);
                    internetintent.putExtra("pre", context.getResources().getString(R.string.internet));
                    internetintent.putExtra("back", context.getResources().getString(R.string.internet));
                    internetintent.putExtra("serid", ServiceID);
                    internetintent.putExtra("serName", serviceName);
                    internetintent.putExtra("planlink", planLink);
                    internetintent.putExtra("opcode", smsCode);
                    internetintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(internetintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else if (TAG.equalsIgnoreCase("ins") && Operatortype.equalsIgnoreCase("Insurance")) {
                    Intent insuranceintent = new Intent(context, OSerDynamicDetail.class);
                    insuranceintent.putExtra("isPg",isPg);
                    insuranceintent.putExtra("pre", context.getResources().getString(R.string.insurance));
                    insuranceintent.putExtra("back", context.getResources().getString(R.string.insurance));
                    insuranceintent.putExtra("serid", ServiceID);
                    insuranceintent.putExtra("serName", serviceName);
                    insuranceintent.putExtra("planlink", planLink);
                    insuranceintent.putExtra("opcode", smsCode);
                    insuranceintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(insuranceintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                } else if (TAG.equalsIgnoreCase("land")) {
                    Intent landlineintent = new Intent(context, OSerDynamicDetail.class);
                    landlineintent.putExtra("isPg",isPg);
                    landlineintent.putExtra("pre", context.getResources().getString(R.string.lbl_landline));
                    landlineintent.putExtra("back", context.getResources().getString(R.string.lbl_landline));
                    landlineintent.putExtra("serid", ServiceID);
                    landlineintent.putExtra("serName", serviceName);
                    landlineintent.putExtra("planlink", planLink);
                    landlineintent.putExtra("opcode", smsCode);
                    landlineintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(landlineintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }else if (TAG.equalsIgnoreCase("wat")) {
                    Intent waterbillintent = new Intent(context, OSerDynamicDetail.class);
                    waterbillintent.putExtra("isPg",isPg);
                    waterbillintent.putExtra("pre", context.getResources().getString(R.string.lbl_waterbill));
                    waterbillintent.putExtra("back", context.getResources().getString(R.string.lbl_waterbill));
                    waterbillintent.putExtra("serid", ServiceID);
                    waterbillintent.putExtra("serName", serviceName);
                    waterbillintent.putExtra("planlink", planLink);
                    waterbillintent.putExtra("opcode", smsCode);
                    waterbillintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(waterbillintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }else if (TAG.equalsIgnoreCase("fasttag")) {
                    Intent fasttagintent = new Intent(context, OSerDynamicDetail.class);
                    fasttagintent.putExtra("isPg",isPg);
                    fasttagintent.putExtra("pre", context.getResources().getString(R.string.fasttag));
                    fasttagintent.putExtra("back", context.getResources().getString(R.string.fasttag));
                    fasttagintent.putExtra("serid", ServiceID);
                    fasttagintent.putExtra("serName", serviceName);
                    fasttagintent.putExtra("planlink", planLink);
                    fasttagintent.putExtra("opcode", smsCode);
                    fasttagintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(fasttagintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }else if (TAG.equalsIgnoreCase("loanrepay")) {
                    Intent loanrepayintent = new Intent(context, OSerDynamicDetail.class);
                    loanrepayintent.putExtra("isPg",isPg);
                    loanrepayintent.putExtra("pre", context.getResources().getString(R.string.loanrepayment));
                    loanrepayintent.putExtra("back", context.getResources().getString(R.string.loanrepayment));
                    loanrepayintent.putExtra("serid", ServiceID);
                    loanrepayintent.putExtra("serName", serviceName);
                    loanrepayintent.putExtra("planlink", planLink);
                    loanrepayintent.putExtra("opcode", smsCode);
                    loanrepayintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(loanrepayintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
                else if (TAG.equalsIgnoreCase("credit")) {
                    Intent creditintent = new Intent(context, OSerDynamicDetail.class);
                    creditintent.putExtra("isPg",isPg);
                    creditintent.putExtra("pre", context.getResources().getString(R.string.creditcard));
                    creditintent.putExtra("back", context.getResources().getString(R.string.creditcard));
                    creditintent.putExtra("serid", ServiceID);
                    creditintent.putExtra("serName", serviceName);
                    creditintent.putExtra("planlink", planLink);
                    creditintent.putExtra("opcode", smsCode);
                    creditintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(creditintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }

                else if (TAG.equalsIgnoreCase("edu")) {
                    Intent eduintent = new Intent(context, OSerDynamicDetail.class);
                    eduintent.putExtra("isPg",isPg);
                    eduintent.putExtra("pre", context.getResources().getString(R.string.eductionfess));
                    eduintent.putExtra("back", context.getResources().getString(R.string.eductionfess));
                    eduintent.putExtra("serid", ServiceID);
                    eduintent.putExtra("serName", serviceName);
                    eduintent.putExtra("planlink", planLink);
                    eduintent.putExtra("opcode", smsCode);
                    eduintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(eduintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }

                else {
                    // Any tag not matched above opens DTH. This includes d, and a pr, po, emi, int
                    // or ins tag whose operator type did not match.
                    Intent dthintent = new Intent(context, DTH.class);
                    dthintent.putExtra("opcode", oprcode);
                    dthintent.putExtra("serid", ServiceID);
                    dthintent.putExtra("oprCode", smsCode);
                    dthintent.putExtra("serName", serviceName);
                    dthintent.putExtra("planLink", planLink);
                    dthintent.putExtra("position", holder.getAdapterPosition());
                    context.startActivity(dthintent);
                    ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes straight from the list, so the list must be non-null whenever
        // RecyclerView asks for it.
        return data.size();
    }

    /**
     * Looks up the row's views once when the row is inflated, so later binds reuse them without
     * searching again.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txtTitle;
        ImageView imageItem;
        LinearLayout rootLayout;

        MyViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(com.melroro.R.id.item_text);
            imageItem = itemView.findViewById(com.melroro.R.id.item_image);
            rootLayout = itemView.findViewById(com.melroro.R.id.rootLayout);
        }

    }

}
