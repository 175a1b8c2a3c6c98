/*
 * Lists offline service names in a layout chosen by the caller. A tap opens OperatorGrid and
 * passes the tapped name under the extra key "TAG".
 */
package com.melroro.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.commonutils.R;
import com.melroro.OperatorGrid;

import java.util.ArrayList;

/** The offline services by name; a tap lists the operators of that service. */
public class AdapterUtilityMenu extends RecyclerView.Adapter<AdapterUtilityMenu.ViewHolder> {
    /**
     * Inflates the rows and starts OperatorGrid; it must be an Activity for the transition cast.
     */
    private final Context context;
    private final int layout;
    private final ArrayList<String> names;

    public AdapterUtilityMenu(Context context, int layout, ArrayList<String> names) {
        this.context = context;
        this.layout = layout;
        this.names = names;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout must contain item_text, the only view the holder looks up.
        return new ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.txtTitle.setText(names.get(position));
        // The position is read when the tap happens, not when the row is bound, so the name sent
        // matches the row that is there now.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, OperatorGrid.class);
            // OperatorGrid has to read the service name back under the same "TAG" key.
            intent.putExtra("TAG", names.get(holder.getBindingAdapterPosition()));
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView txtTitle;

        ViewHolder(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(com.melroro.R.id.item_text);
        }
    }
}
