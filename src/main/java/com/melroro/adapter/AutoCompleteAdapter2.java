/*
 * Suggests members in an AutoCompleteTextView. Each row shows the firm name, then the mobile
 * number and member code. The filter searches the full member list every time and refills the
 * adapter's own copy with the matches, so narrowing and then widening the typed text brings back
 * members that had been hidden.
 */
package com.melroro.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.melroro.R;
import com.norvalia.BeansLib.AutocompletetextviewGeSe;

import java.util.ArrayList;

/** Member suggestions whose firm name, mobile number or member code contains the typed text. */
public class AutoCompleteAdapter2 extends ArrayAdapter<AutocompletetextviewGeSe> {
    private final int rowLayout;
    private final ArrayList<AutocompletetextviewGeSe> members;

    public AutoCompleteAdapter2(Context context, int rowLayout, ArrayList<AutocompletetextviewGeSe> members) {
        // The superclass gets a copy because publishResults clears and refills the adapter's list.
        // members stays the full set that every filter run searches.
        super(context, rowLayout, new ArrayList<>(members));
        this.rowLayout = rowLayout;
        this.members = members;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a missing view is inflated; a recycled one is reused as it is.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        AutocompletetextviewGeSe member = getItem(position);
        ((TextView) view.findViewById(R.id.afirm)).setText(member.getAfirm());
        ((TextView) view.findViewById(R.id.amob)).setText(member.getAmob() + "  " + member.getAmcode());
        return view;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                ArrayList<AutocompletetextviewGeSe> found = new ArrayList<>();
                // Null input becomes "", which every string contains, so null or empty text
                // matches every member.
                String typed = text == null ? "" : text.toString().toLowerCase();
                for (AutocompletetextviewGeSe m : members) {
                    // Firm name and code are compared in lower case, and the mobile number as it
                    // is. For example, typed "AB" becomes "ab" and matches a firm named "Abc
                    // Traders" or a member code like "AB12".
                    if (m.getAfirm().toLowerCase().contains(typed) || m.getAmob().contains(typed)
                            || m.getAmcode().toLowerCase().contains(typed)) {
                        found.add(m);
                    }
                }
                FilterResults results = new FilterResults();
                results.values = found;
                results.count = found.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the UI thread, unlike performFiltering. The adapter's change
                // notifications then refresh the dropdown.
                clear();
                addAll((ArrayList<AutocompletetextviewGeSe>) results.values);
            }
        };
    }
}
