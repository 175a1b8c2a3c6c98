package com.melroro.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/** Spinner entries: each label in the given row layout's text view. */
public class SpinnerAdapter extends ArrayAdapter<String> {
    public SpinnerAdapter(Context context, int layoutRes, int textViewId, ArrayList<String> items) {
        super(context, layoutRes, textViewId, items);
    }
}
