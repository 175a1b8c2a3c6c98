/*
 * Helpers shared by the report and member screen tests: logging in and setting the member type,
 * hosting a fragment in an activity, forcing layout, reading all text under a view, picking a date
 * in a picker dialog and seeding the member table. Tests call login first, build a screen with
 * host() or Robolectric, call layout() before reading rows with texts(), because RecyclerView
 * creates its row views only during layout.
 */
package com.melroro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.HelperLib.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Shared by the report and member screen tests. */
final class RepSupport {
    private RepSupport() {
    }

    /** Logs in and sets the member type as HomePage does. */
    static void login(String uid, String pwd) {
        TestSupport.login(uid, pwd);
        // Both values are parsed as integers, so a non-numeric reply would throw
        // NumberFormatException here.
        Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
        Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
    }

    /** Places the fragment in a host activity's container, as HomePage places its tabs. */
    static AppCompatActivity host(Fragment fragment) {
        ActivityController<AppCompatActivity> c = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme has to be set before setup runs onCreate, because AppCompat views need an
        // AppCompat theme at creation.
        c.get().setTheme(R.style.AppTheme);
        AppCompatActivity activity = c.setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when layout runs.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commitNow();
        return layout(activity);
    }

    static <T extends Activity> T layout(T activity) {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        // A fixed 480 by 6000 pixel frame, tall enough for long lists to get a view for every row.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 6000);
        return activity;
    }

    /** All text shown under the view, one piece a line. */
    static String texts(View view) {
        // A TextView ends the walk for its branch; its text plus a newline is returned.
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder sb = new StringBuilder();
        // Children are visited depth-first in order; a view with no text and no children adds
        // nothing.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /** Taps the view that opens a date picker and picks the date. */
    static void pickDate(View opener, LocalDate date) {
        opener.performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, LocalDate's from 1, so March (3) becomes 2.
        dialog.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the date-set callback before the caller reads or submits the form.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Keeps members as HomePage's start-up load does. */
    static void keepMembers(String[]... members) {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // The table is emptied first so each test sees only the members it passes.
        db.deleteData(DatabaseHelper.sqtable_MemberList);
        for (String[] m : members) {
            ContentValues v = new ContentValues();
            // Each array holds firm name, mobile number and member code, in that order.
            v.put("FIRMNAME", m[0]);
            v.put("MOBILENO", m[1]);
            v.put("MEMBERCODE", m[2]);
            db.getWritableDatabase().insert(DatabaseHelper.sqtable_MemberList, null, v);
        }
    }
}
