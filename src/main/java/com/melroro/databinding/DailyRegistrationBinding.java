package com.melroro.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.melroro.R;

/** View binding of layout daily_registration, written by hand (the build generates no bindings). */
public final class DailyRegistrationBinding {
    private final LinearLayout rootView;

    private DailyRegistrationBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static DailyRegistrationBinding inflate(LayoutInflater inflater) {
        return new DailyRegistrationBinding((LinearLayout) inflater.inflate(R.layout.daily_registration, null, false));
    }
}
