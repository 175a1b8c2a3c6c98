package com.melroro;

import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;

import java.io.File;
import java.io.FileOutputStream;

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

    /** The wallet the member works with: 1 regular, 2 AEPS. */
    public static int selectedWallet = 1;

    /** Writes the Base64 content as fileName in the app's folder on external storage. */
    public File saveToFileAndUri(String base64, String fileName, String fileType) throws Exception {
        File dir = new File(getExternalstorage(), CommonSettingGeSe.getAppName());
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(Base64.decode(base64, Base64.DEFAULT));
        }
        return file;
    }
}
