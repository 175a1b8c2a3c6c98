/*
 * Spinner adapter over a mixed list. The base ArrayAdapter writes each item's toString into
 * txt_item, and gateway beans then get their gateway name written over it, so one class serves
 * both kinds of list.
 */
package com.solritra.dmrcmnmoneytransfer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solritra.dmrcmnmoneytransfer.Beans.DMRCMNBankGatewayGeSe;
import com.solritra.dmrcmnmoneytransfer.R;

import java.util.ArrayList;

/** Bank gateways of the send screen's spinner, or bank names of the add screen's picker. */
public class DMRCMNAdapterBANK extends ArrayAdapter<Object> {
    public DMRCMNAdapterBANK(Context context, int layout, ArrayList items) {
        super(context, layout, R.id.txt_item, items);
    }

    /**
     * Replaces every item and redraws the spinner.
     */
    public void setDatas(ArrayList items) {
        clear();
        addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        Object item = getItem(position);
        // Items of any other type keep the toString text set by the base class.
        if (item instanceof DMRCMNBankGatewayGeSe) {
            ((TextView) view.findViewById(R.id.txt_item)).setText(((DMRCMNBankGatewayGeSe) item).getGatewayName());
        }
        return view;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // Drop-down rows reuse getView, so the open list shows the same text as the closed
        // spinner.
        return getView(position, convertView, parent);
    }
}
