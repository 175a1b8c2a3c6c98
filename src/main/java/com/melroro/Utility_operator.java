/*
 * Lists the names from the Utilitymenu string-array resource in a two-column grid, binding each
 * through AdapterUtilityMenu with the gridview_operator_row layout. onCreate sets the layout and
 * calls initBackPress. It routes the back arrow through the back-press dispatcher and passes the
 * offlineservices string to Updatetollfrg before attaching the adapter.
 */
package com.melroro;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.commonutils.SafeClickListener;
import com.melroro.adapter.AdapterUtilityMenu;

import java.util.ArrayList;
import java.util.Arrays;

public class Utility_operator extends BaseActivity {

    RecyclerView recyclerView;
    String ServiceType = "", prefix = "";
    LinearLayout cust;
    ArrayList<String> menuOption;
    private AdapterUtilityMenu mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.operator_list);
        initBackPress(this, null);
        ImageView backarrow = findViewById(com.norvalia.R.id.back);
        backarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!SafeClickListener.checkValidation()) return;
                // Going through the dispatcher instead of calling finish() sends the tap down the
                // same path as the system back gesture, including any callback registered there.
                getOnBackPressedDispatcher().onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        cust = findViewById(R.id.cust);
        Updatetollfrg(getResources().getString(com.example.commonutils.R.string.offlineservices));

        String[] menuNames;

        menuNames = getResources().getStringArray(com.example.commonutils.R.array.Utilitymenu);
        getResources().getStringArray(com.example.commonutils.R.array.UtilitymenuID);

        // Copying into an ArrayList gives the adapter a resizable list rather than the fixed-size
        // view that Arrays.asList returns.
        menuOption = new ArrayList<String>(Arrays.asList(menuNames));

        mAdapter = new AdapterUtilityMenu(this, R.layout.gridview_operator_row, menuOption);
        mAdapter.notifyDataSetChanged();
        recyclerView.setAdapter(mAdapter);


    }


}
