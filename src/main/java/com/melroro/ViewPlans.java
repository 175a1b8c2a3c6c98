/*
 * Shows web content in a WebView. It first loads the URL from the "link" extra and then, when an
 * "html" extra is present, renders that markup instead. MyBrowser keeps clicked links inside the
 * same WebView, and the options menu's close item finishes the screen.
 */
package com.melroro;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.norvalia.location.LocationPermissionActivity;

public class ViewPlans extends LocationPermissionActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_plans_layout);
        String link = getIntent().getStringExtra("link");
        WebView webview = findViewById(R.id.webview);
        webview.getSettings().setJavaScriptEnabled(true);
        webview.setWebViewClient(new MyBrowser());
        webview.loadUrl(link);

        Intent myIntent = getIntent();
        myIntent.getExtras();
        String data = myIntent.getStringExtra("html");
        // The markup load replaces the URL load, so the html extra wins when both extras are
        // given.
        if (data != null) {
            webview.loadData(data, "text/html", "UTF-8");
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(com.example.commonutils.R.menu.menu_close, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == com.example.commonutils.R.id.action_close) {
            finish();
        }
        return true;
    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true after loading the URL in this view stops the WebView from handing the
            // link to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
