/*
 * Feeds a spinner from an array of entries and builds the same kind of row for the closed view and
 * for the drop-down. Entry 0 is a header that shows the operator label with no icon, and the other
 * entries show their name and an icon loaded by Picasso.
 */
package com.melroro.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melroro.Beans.listview_data;
import com.melroro.R;
import com.squareup.picasso.Picasso;

/**
 * Creates new views for ListView list items based on explicitly defined variables
 */
public class SPAdapter extends ArrayAdapter<listview_data> {
    private final Activity context;
    /**
     * Kept by reference; slot 0 must exist for the header, though its own name and photo are never
     * shown.
     */
    listview_data[] data = null;
    int layoutResourceId;

    public SPAdapter(Activity context, int resource, listview_data[] objects) {
        super(context, resource, objects);
        this.context = context;
        this.data = objects;
        layoutResourceId = resource;

    }


    @Override
    public View getView(int position, View view, ViewGroup parent) {
        return getCustomView(position, view, parent);
    }

    @Override
    public View getDropDownView(int position, View view, ViewGroup parent) {
        return getCustomView(position, view, parent);
    }

    // Builds a row for both the selected view and the drop-down list; position 0 is the header row
    public View getCustomView(int position, View view, ViewGroup parent) {
        // A new row is inflated on every call and the view passed in is not reused, so each call
        // costs a full inflate.
        View rowView = context.getLayoutInflater().inflate(
                layoutResourceId, parent, false);

        // Get references to ImageView and TextView
        listHolder holder = new listHolder();
        holder.imgIcon = rowView.findViewById(R.id.item_image);
        holder.txtTitle = rowView.findViewById(R.id.item_text);

        listview_data item = data[position];

        if (position == 0) {
            holder.imgIcon.setVisibility(View.GONE);
            holder.txtTitle.setText(context.getResources().getString(com.example.commonutils.R.string.lbl_operator));
        } else {
            holder.txtTitle.setText(item.name);
            // item.photo is handed to Picasso as it is; the icon fills in when the load completes.
            Picasso.get().load(item.photo).into(holder.imgIcon);
        }
        return rowView;
    }

    static class listHolder {
        ImageView imgIcon;
        TextView txtTitle;
    }
}
