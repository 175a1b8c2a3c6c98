package com.melroro;

import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.norvalia.BasePage;

import java.io.File;

/** Base of the app's screens after login: the common header (back arrow, title) and the shared session flags. */
public class BaseActivity extends BasePage {
    public static String DBNAME = "melroro.db";
    public static String DB_PATH = "/data/data/com.melroro/databases/";
    public static String footer_url = "https://www.rechargeportal.example/";
    public static boolean required = true, required1 = true;

    /** Sets the header's title. */
    public void Updatetollfrg(String title) {
        TextView titleView = findViewById(com.norvalia.R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public File getExternalstorage() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * A screen that only shows what its caller handed it: the header with back and title, and the extras.
     */
    protected void showPlainScreen(Bundle savedInstanceState, String title) {
        setContentView(R.layout.activity_plain);
        Updatetollfrg(title);
        findViewById(com.norvalia.R.id.back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        StringBuilder text = new StringBuilder();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(key).append(": ").append(extras.get(key)).append('\n');
            }
        }
        TextView details = findViewById(R.id.txt_details);
        details.setText(text.toString().trim());
        details.setVisibility(text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    /** "0" while the KYC prompt may still be shown; HomePage sets "1" once it has shown it. */
    public static String Require = "0";
}
