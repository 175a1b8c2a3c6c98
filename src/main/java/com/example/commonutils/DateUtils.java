package com.example.commonutils;

import android.app.DatePickerDialog;
import android.content.Context;

import java.util.Calendar;

/** Dates as the screens show and send them: d/M/yyyy, no zero padding. */
public class DateUtils {

    public interface OnDatePickListener {
        /** month is 0-based, as Calendar has it. */
        void onDatePick(int year, int month, int day);
    }

    public static String getCurrentDate() {
        Calendar c = Calendar.getInstance();
        return c.get(Calendar.DAY_OF_MONTH) + "/" + (c.get(Calendar.MONTH) + 1) + "/" + c.get(Calendar.YEAR);
    }

    /** A date picker that opens at today and offers no later day. */
    public static void showPastDatePicker(Context context, OnDatePickListener listener) {
        Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, (view, year, month, day) -> listener.onDatePick(year, month, day),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }
}
