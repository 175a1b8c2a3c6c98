package com.norvalia;

import android.os.Bundle;

import com.melroro.BaseActivity;

/** A bill payment of one operator; its title is the service label its caller hands it ("pre"). */
public class OSerDynamicDetail extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showPlainScreen(savedInstanceState, getIntent().getStringExtra("pre"));
    }
}
