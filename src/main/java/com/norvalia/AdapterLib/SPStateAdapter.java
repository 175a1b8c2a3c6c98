/*
 * Spinner adapter for StateData. ArrayAdapter inflates the layout and first writes each item's
 * toString into the desc view, which getView then overwrites with the state name.
 */
package com.norvalia.AdapterLib;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.norvalia.BeansLib.StateData;

import java.util.ArrayList;

/** Spinner adapter showing state names in the layout's desc text. */
public class SPStateAdapter extends ArrayAdapter<StateData> {
    public SPStateAdapter(Context context, int layout, ArrayList<StateData> states) {
        // The layout must contain a desc text view, since both ArrayAdapter and getView write to
        // it.
        super(context, layout, com.norvalia.R.id.desc, states);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(com.norvalia.R.id.desc)).setText(getItem(position).getStateName());
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The open dropdown rows use the same view and state name as the closed spinner.
        return getView(position, convertView, parent);
    }
}
