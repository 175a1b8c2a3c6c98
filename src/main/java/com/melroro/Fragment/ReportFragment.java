/*
 * Builds the list of report entries for the reports screen and shows it in a RecyclerView that
 * supports dragging entries to reorder them. Which entries appear depends on the member type and
 * reporting level parsed from ResponseString into static Constants fields, and, for one entry, on
 * a rights code. The default list is then rearranged by a saved order stored under the
 * "SECTION_REPORT" key, and that rearranged list is what both the adapter and the drag handler
 * receive. A search box filters this same list by name and passes the result to the adapter.
 */
package com.melroro.Fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.draggableItems.DragManager;
import com.norvalia.draggableItems.OrderStorage;
import com.crashlytics.android.Crashlytics;
import com.melroro.Beans.listview_data;
import com.melroro.R;
import com.melroro.adapter.AdapterReportList;

import java.util.ArrayList;
import java.util.Arrays;

public class ReportFragment extends Fragment {

    /**
     * reportArray holds the entries in their default order; the list actually shown is the one
     * applySavedOrder returns.
     */
    RecyclerView reportList;
    ArrayList<listview_data> reportArray;
    EditText etSearch;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_report, container, false);
        reportList = view.findViewById(R.id.report_recycler_view);
        etSearch = view.findViewById(R.id.et_search);

        reportArray = new ArrayList<>();


        // The labels come from the shared string resources and serve as display names, as search
        // text and, through getName, as the key passed to applySavedOrder.
        String myledger = this.requireActivity().getResources().getString(com.example.commonutils.R.string.lbl_myledger);
        String memberledger = this.requireActivity().getResources().getString(com.example.commonutils.R.string.lbl_memberledger);
        String wallet = this.requireActivity().getResources().getString(com.example.commonutils.R.string.topuplist);
        String trnreport = this.requireActivity().getResources().getString(com.example.commonutils.R.string.trnreport);
        String Discountmatrix = this.requireActivity().getResources().getString(com.example.commonutils.R.string.discount_matrix);
        String memberdisledger = this.requireActivity().getResources().getString(com.example.commonutils.R.string.lbl_memberdiscledger);
        String poutreport = this.requireActivity().getResources().getString(com.example.commonutils.R.string.pout_report);
        String trnstatus = this.requireActivity().getResources().getString(com.example.commonutils.R.string.trnstatus);



        // Parsing happens only when both strings are non-empty. Because the two fields are set one
        // after the other, type "3" with level "x" sets membertype to 3 before the second parse
        // throws, leaving rtlevel at its earlier value.
        try {
            if (!ResponseString.getMemberType().equalsIgnoreCase("") && !ResponseString.getRTLevel().equalsIgnoreCase("")) {
                Constants.membertype = Integer.parseInt(ResponseString.getMemberType());
                Constants.rtlevel = Integer.parseInt(ResponseString.getRTLevel());
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Crashlytics.logException(e);
        }



        // A type below the level gives the four-entry list, so type 2 with level 5 takes this
        // branch, while type 5 with level 5 takes the else branch.
        if (Constants.membertype < Constants.rtlevel) {


            // The order of these adds is the default order that applies until a saved order
            // changes it.
            listview_data myledgerobj = new listview_data(com.example.commonutils.R.drawable.ledger, myledger);
            reportArray.add(myledgerobj);

            listview_data memberledgerobj = new listview_data(com.example.commonutils.R.drawable.myledger, memberledger);
            reportArray.add(memberledgerobj);

            listview_data walletobj = new listview_data(com.example.commonutils.R.drawable.wallet, wallet);
            reportArray.add(walletobj);

            listview_data discountmatrixobj = new listview_data(com.example.commonutils.R.drawable.discountmatrix, Discountmatrix);
            reportArray.add(discountmatrixobj);

        } else {

            // This branch adds five entries, or six when the payout right is present.
            listview_data statusobj = new listview_data(com.example.commonutils.R.drawable.ic_fastag, trnstatus);
            reportArray.add(statusobj);

            listview_data trnreportobj = new listview_data(com.example.commonutils.R.drawable.ic_prepaid, trnreport);
            reportArray.add(trnreportobj);

            // The rights array must hold the exact string "465"; checkArray compares whole
            // strings, so "4650" does not match.
            if (checkArray(ResponseString.getRights(), "465")) {
            listview_data poutreportobj = new listview_data(com.example.commonutils.R.drawable.creditcard, poutreport);
            reportArray.add(poutreportobj);
            }

            listview_data myledgerobj = new listview_data(com.example.commonutils.R.drawable.myledger, myledger);
            reportArray.add(myledgerobj);

            listview_data discountmatrixobj = new listview_data(com.example.commonutils.R.drawable.discountmatrix, Discountmatrix);
            reportArray.add(discountmatrixobj);

            // The member discount ledger entry reuses the ledger icon under its own label.
            listview_data memberledgerobj = new listview_data(com.example.commonutils.R.drawable.ledger, memberdisledger);
            reportArray.add(memberledgerobj);

        }

        // Restore the user's saved ordering of the report items
        ArrayList<listview_data> finalList = OrderStorage.INSTANCE.applySavedOrder(requireActivity(), "SECTION_REPORT", reportArray, listview_data::getName);
        // The adapter is given the same section key as applySavedOrder, so both work with the same
        // stored order.
        AdapterReportList mAdapter = new AdapterReportList(requireActivity(), finalList, "SECTION_REPORT");
        reportList.setLayoutManager(new LinearLayoutManager(requireActivity()));
        reportList.setItemAnimator(new DefaultItemAnimator());
        reportList.setAdapter(mAdapter);
        // The drag handler is attached with the same list instance that the adapter holds.
        DragManager.INSTANCE.attach(reportList, mAdapter, finalList);


        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no entries there is nothing to filter, so typing does nothing.
                if(!finalList.isEmpty()){
                    // The text is trimmed, so a query of only spaces counts as empty and brings
                    // back the full list.
                    String searchText = s.toString().trim();
                    if(!searchText.isEmpty()){
                        ArrayList<listview_data> filterList = new ArrayList<>();
                        for(int i =0; i<finalList.size();i++){
                            // Both sides are lowercased, so "led" matches a name such as "My
                            // Ledger"; each keystroke builds a new list and leaves finalList
                            // unchanged.
                            if(finalList.get(i).getName().toLowerCase().contains(searchText.toLowerCase())){
                                filterList.add(finalList.get(i));
                            }
                        }

                        mAdapter.makeFilter(filterList);

                    }else{
                        // If search text is empty,display the original list
                        mAdapter.makeFilter(finalList);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        return view;
    }

    /**
     * Arrays.asList wraps the array and contains uses equals, so the key must match an element
     * exactly; a null array makes Arrays.asList throw a NullPointerException.
     */
    public static boolean checkArray(String arr[], String key) {
        return Arrays.asList(arr).contains(key);
    }

}
