/*
 * Shows the send screen's beneficiaries in a RecyclerView, with an optional footer row at the end.
 * A tap on a bound row goes to send.selectRecepient. Its verify and delete buttons share one post
 * helper, which sends the stored customer mobile and the row's RNO. The reply's STCODE decides
 * whether STMSG is shown as an error or the rebuilt beneficiary list goes back through
 * verifyRecepient or deleteRecepient.
 */
package com.solritra.dmrcmnmoneytransfer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNRecepientDetailGeSe;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBMTSend;
import com.solritra.dmrcmnmoneytransfer.DMRCMNBasePage;
import com.solritra.dmrcmnmoneytransfer.DMRCMNRequest;
import com.solritra.dmrcmnmoneytransfer.PrefStore;
import com.solritra.dmrcmnmoneytransfer.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** The sender's beneficiaries: tap to send money; verify and delete ask the server and report to the screen. */
public class DMRCMNRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int FOOTER = 1;
    private final DMRCMNBMTSend send;
    /**
     * The adapter's own list; setItems copies the caller's entries into it, so later changes to
     * the caller's list are not seen.
     */
    private final ArrayList<DMRCMNRecepientDetailGeSe> items = new ArrayList<>();
    /**
     * When true, one extra row after the last beneficiary is shown as the footer.
     */
    private boolean footer;

    public DMRCMNRecyclerViewAdapter(DMRCMNBMTSend send) {
        this.send = send;
    }

    public void setItems(ArrayList list) {
        items.clear();
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItems() {
        items.clear();
        notifyDataSetChanged();
    }

    /** The "loading more" row at the end of the list. */
    public void addFooter() {
        footer = true;
        notifyDataSetChanged();
    }

    public void removeFooter() {
        footer = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With 3 beneficiaries and the footer on, the count is 4 and position 3 is the footer.
        return items.size() + (footer ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A position equal to items.size() only exists while the footer is on, so it marks the
        // footer row.
        return position == items.size() ? FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == FOOTER ? R.layout.item_recycler_footer : R.layout.dmrcm_item_recycler_view;
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The footer layout needs no data, so binding stops here.
        if (getItemViewType(position) == FOOTER) {
            return;
        }
        DMRCMNRecepientDetailGeSe item = items.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.rec_name)).setText(item.getRecepientName());
        ((TextView) row.findViewById(R.id.rec_mobno)).setText(item.getRecepientMob());
        ((TextView) row.findViewById(R.id.txt_bank)).setText(item.getRecepientBank() + " - " + item.getRecepientIFSC());
        ((TextView) row.findViewById(R.id.txt_accno)).setText(item.getRecepientAcNo());
        Button verify = row.findViewById(R.id.verifyButton);
        // An APIStatus of 1 hides the verify button; any other value shows it.
        verify.setVisibility(item.getAPIStatus() == 1 ? View.GONE : View.VISIBLE);
        // The position is read at tap time, so it still points at the right row after the list
        // shifts.
        row.setOnClickListener(v -> send.selectRecepient(holder.getAdapterPosition()));
        verify.setOnClickListener(v -> post("DMRVR", "DMRCMN_VerifyRecipient", item, false));
        row.findViewById(R.id.deleteButton).setOnClickListener(v -> post("DMRDR", "DMRCMN_DeleteRecipient", item, true));
    }

    private void post(String reqType, String method, DMRCMNRecepientDetailGeSe item, boolean delete) {
        // CM comes from the stored preferences, with an empty string when none is stored.
        DMRCMNRequest.post(send, reqType, DMRCMNRequest.field("CM", send.settings.preferences.getString(PrefStore.cmKey, ""))
                + DMRCMNRequest.field("RNO", item.getRecepientNo()), method, new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        BasePage.closeProgressDialog();
                        try {
                            JSONObject resp = BasePage.getMRRESP(response);
                            // Any non-zero STCODE shows STMSG as an error, and neither screen
                            // callback runs.
                            if (resp.getInt("STCODE") != 0) {
                                DMRCMNBasePage.showErrorMessage(send, resp.getString("STMSG"));
                            } else if (delete) {
                                // OTPREQ and OTP are optional: a missing OTPREQ gives 0 and a
                                // missing OTP gives an empty string.
                                send.deleteRecepient(item.getRecepientNo(), resp.optInt("OTPREQ"), resp.optString("OTP"), list(resp));
                            } else {
                                send.verifyRecepient(list(resp));
                            }
                        } catch (Exception e) {
                            // An unreadable reply, a missing key or a failing entry in list all
                            // land here and show the common error.
                            e.printStackTrace();
                            DMRCMNBasePage.showErrorMessage(send, send.getString(com.example.commonutils.R.string.common_error));
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        DMRCMNBasePage.showErrorMessage(send, send.getString(com.example.commonutils.R.string.common_error));
                    }
                });
    }

    /** The beneficiaries in STMSG (an array), or an empty list. */
    private static ArrayList<DMRCMNRecepientDetailGeSe> list(JSONObject resp) throws Exception {
        ArrayList<DMRCMNRecepientDetailGeSe> list = new ArrayList<>();
        // optJSONArray gives null when STMSG is missing or is not an array, such as a plain
        // message, and the loop then adds nothing.
        JSONArray array = resp.optJSONArray("STMSG");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            DMRCMNRecepientDetailGeSe r = new DMRCMNRecepientDetailGeSe();
            // Every key is required; one missing key throws, and the caller shows the common error
            // instead of a partial list.
            r.setRecepientNo(o.getString("RNO"));
            r.setRecepientId(o.getString("RID"));
            r.setRecepientName(o.getString("RNM"));
            r.setRecepientMob(o.getString("RMNO"));
            r.setRecepientBank(o.getString("RBNM"));
            r.setRecepientIFSC(o.getString("RIFSC"));
            r.setRecepientAcNo(o.getString("RACNO"));
            r.setAPIStatus(o.getInt("ASTATUS"));
            list.add(r);
        }
        return list;
    }
}
