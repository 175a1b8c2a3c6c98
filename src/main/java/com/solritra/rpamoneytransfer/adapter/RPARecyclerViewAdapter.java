/*
 * Shows the RPA sender's recipients as coloured rows, optionally followed by one progress-bar
 * footer row. A row tap goes to the hosting screen through onSendListener. Verify and Delete post
 * a request through RPABasePage.postDmrService and hand the screen the recipients that recipients
 * parses from the reply. Items only accumulate through setItems until removeItems clears them.
 * Every setter triggers a full refresh that re-reads the footer and colour flags.
 */
package com.solritra.rpamoneytransfer.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.sRequestClass;
import com.solritra.rpamoneytransfer.Beans.RPARecepientDetailGeSe;
import com.solritra.rpamoneytransfer.Interface.onSendListener;
import com.solritra.rpamoneytransfer.R;
import com.solritra.rpamoneytransfer.RPABasePage;
import com.solritra.rpamoneytransfer.RPAMTSend;
import com.solritra.rpamoneytransfer.RPASessionManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The sender's recipients. A tap selects one for sending; Verify (NVB) and Delete (NDB) make their requests and hand
 * the reply to the screen, an onSendListener. A footer row shows a progress bar while it is on.
 */
public class RPARecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Indexed by color; index 0, white, is used until setColor is called.
     */
    private static final int[] COLORS = {Color.WHITE, 0xFFE3F2FD, 0xFFE8F5E9, 0xFFFFEBEE, 0xFFFFFDE7, 0xFFF3E5F5};
    private final Context context;
    private final onSendListener listener;
    private final ArrayList<RPARecepientDetailGeSe> items = new ArrayList<>();
    private boolean footer;
    private int color;

    public RPARecyclerViewAdapter(Context context) {
        this.context = context;
        // The context must implement onSendListener, or this cast throws ClassCastException when
        // the adapter is built.
        this.listener = (onSendListener) context;
    }

    public void setItems(ArrayList<RPARecepientDetailGeSe> list) {
        // Appends rather than replaces; to show a fresh list, clear it with removeItems first.
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void removeItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addFooter() {
        footer = true;
        notifyDataSetChanged();
    }

    public void removeFooter() {
        footer = false;
        notifyDataSetChanged();
    }

    /** Colours the rows with colour 1 to 5. */
    public void setColor(int color) {
        this.color = color;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size() + (footer ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the last item are the footer. With 3 items and the footer on,
        // getItemCount is 4 and position 3 gets type 1.
        return position < items.size() ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a bare ProgressBar with no row layout, which is why onBindViewHolder
        // returns early for it.
        View view = viewType == 0 ? LayoutInflater.from(context).inflate(R.layout.rpa_recipient_row, parent, false) : new ProgressBar(context);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position >= items.size()) {
            return;
        }
        RPARecepientDetailGeSe item = items.get(position);
        View v = holder.itemView;
        v.setBackgroundColor(COLORS[color]);
        ((TextView) v.findViewById(R.id.rec_name)).setText(item.getRecepientName());
        ((TextView) v.findViewById(R.id.recepient_acno)).setText(item.getRecepientBank() + "\n" + item.getRecepientAcNo() + "  " + item.getRecepientIFSC());
        ((TextView) v.findViewById(R.id.rec_mobno)).setText(item.getRecepientMob());
        ((TextView) v.findViewById(R.id.txtVerified)).setText(item.getAPIStatus() == 1 ? "Verified" : "Not Verified");
        Button verify = v.findViewById(R.id.verifyButton);
        verify.setVisibility(item.getAPIStatus() == 1 ? View.GONE : View.VISIBLE);
        // Reads the position at tap time rather than using the bound one, so the index stays right
        // after rows shift.
        v.setOnClickListener(view -> listener.selectRecepient(holder.getAdapterPosition()));
        // Both button callbacks capture the bound item itself, so each request names the recipient
        // shown when the row was bound.
        verify.setOnClickListener(view -> send("NVB", "RPA_VerifyBeneficiary", item,
                resp -> listener.verifyRecepient(recipients(resp.get("STMSG")))));
        v.findViewById(R.id.deleteButton).setOnClickListener(view -> send("NDB", "RPA_DeleteBeneficiary", item,
                resp -> listener.deleteRecepient(item.getRecepientNo(), resp.optInt("OTPREQ"), resp.optString("OTP"), recipients(resp.get("STMSG")))));
    }

    private void send(String reqType, String method, RPARecepientDetailGeSe item, RPABasePage.OnReply onReply) {
        // Uses the sender mobile saved by setSenderDetail, or an empty string if none was saved.
        // NVB and NDB go through the same request builder and differ only in reqType.
        String senderMob = new RPASessionManager(context).getString(RPASessionManager.PREFS_Sender_Mob_No_KEY, "");
        String request = sRequestClass.getrpaBenDelete(reqType, senderMob, item.getRecepientNo(), RPAMTSend.sAPIbankname);
        RPABasePage.postDmrService(context, method, request, onReply);
    }

    /** The recipients of a reply's STMSG: an array, one object, or an object without RNO for none. */
    static ArrayList<RPARecepientDetailGeSe> recipients(Object stmsg) throws Exception {
        ArrayList<RPARecepientDetailGeSe> list = new ArrayList<>();
        // A lone value is wrapped in a one-element array so both reply shapes share one loop.
        // Non-object entries and objects without RNO are skipped, so a reply carrying only a
        // message object yields an empty list. An object that has RNO but lacks any of the other
        // seven keys makes getString or getInt throw.
        JSONArray array = stmsg instanceof JSONArray ? (JSONArray) stmsg : new JSONArray().put(stmsg);
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.optJSONObject(i);
            if (o == null || !o.has("RNO")) {
                continue;
            }
            RPARecepientDetailGeSe r = new RPARecepientDetailGeSe();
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
