/*
 * Reuses the plain layout to show the shared newsInfo text under a news header, in place of the
 * extras list that showPlainScreen would build.
 */
package com.melroro;

import android.os.Bundle;
import android.widget.TextView;

/** Shows the news that the home page fetched (BaseActivity.newsInfo). */
public class NewsTickerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain);
        Updatetollfrg(getString(com.example.commonutils.R.string.news));
        // Back goes through the dispatcher, so any registered back callbacks still run.
        findViewById(com.norvalia.R.id.back).setOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        ((TextView) findViewById(R.id.txt_details)).setText(newsInfo);
    }
}
