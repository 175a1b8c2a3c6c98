/*
 * Builds a three-column grid of fund and settlement shortcuts for the current member. onCreateView
 * inflates the layout and shows the outstanding amount. It then fills reportArray in a fixed
 * order, chosen by comparing Constants.membertype with Constants.rtlevel and by looking up right
 * codes in ResponseString.getRights() through HomeFragment.checkArray. The finished list goes to
 * an AdapterComplaint tagged "SECTION_FUND", the same section key HomeFragment uses for its fund
 * grid. Here no saved ordering is applied, so items keep the order they were added in.
 */
package com.melroro.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.melroro.Beans.OnlinetopupGese;
import com.melroro.Beans.listview_data;
import com.melroro.R;
import com.melroro.adapter.AdapterComplaint;

import java.util.ArrayList;

public class ComplaintFragment extends Fragment {

    RecyclerView reportList;

    /**
     * Items for the grid in display order; the adapter receives this very list.
     */
    ArrayList<listview_data> reportArray = new ArrayList<>();

    static OnlinetopupGese onlinetopupGese = new OnlinetopupGese();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_complaint, container, false);
        reportList = root.findViewById(R.id.complaint_recycler_view);
        // The list is a field, so it survives when the view is destroyed and recreated while the
        // fragment instance is kept; without this clear, every item would be appended a second
        // time.
        reportArray.clear();


        TextView txtoutstanding = root.findViewById(R.id.os);
        // Read on every view creation, so the amount reflects whatever ResponseString holds at
        // that moment.
        txtoutstanding.setText("Outstanding: " + ResponseString.getOutstanding());

        // Labels used by both branches are read once up front; aeps_settlement_report is only
        // added in the non-retailer list.
        String topuprcv = getActivity().getResources().getString(com.example.commonutils.R.string.topuprcv);
        String pgsettelment = getActivity().getResources().getString(com.example.commonutils.R.string.pgsettelment);
        String pgsettelmentrpt = getActivity().getResources().getString(com.example.commonutils.R.string.pgsettelmentrpt);
        String aeps_settlement_report = getResources().getString(com.example.commonutils.R.string.aeps_settlement_report);

        listview_data lastItem;

        // Members at or above rtlevel get the retailer list. With right 493 but not 435 the grid
        // holds 6 items: scan QR, add money, top-up request, top-up received, settlement and
        // settlement report. With both rights it holds 8, and with neither it holds 4.
        if (Constants.membertype >= Constants.rtlevel) // for retailer type
        {
            // Right 493 puts the scan-QR and wallet add-money tiles ahead of the top-up request.
            Boolean enableUPI = HomeFragment.checkArray(ResponseString.getRights(), "493");

            if (enableUPI) {

                //scan qr (for phonepe)

                lastItem = new listview_data(com.example.commonutils.R.drawable.scanqr
                        , getContext().getResources().getString(com.example.commonutils.R.string.upi_phonepe));
                reportArray.add(lastItem);

                //ADD Money
                lastItem = new listview_data(com.example.commonutils.R.drawable.wallet
                        , getContext().getResources().getString(com.example.commonutils.R.string.addmoney2));
                reportArray.add(lastItem);
            }

            lastItem = new listview_data(com.example.commonutils.R.drawable.topuprequest
                    , getActivity().getResources().getString(com.example.commonutils.R.string.topuprequest));
            reportArray.add(lastItem);
            // Right 435 inserts the UPI add-money and scan-and-pay tiles between the top-up
            // request and the received and settlement tiles.
            Boolean upirights = HomeFragment.checkArray(ResponseString.getRights(), "435");
            if (upirights) {
                lastItem = new listview_data(com.example.commonutils.R.drawable.upi
                        , getContext().getResources().getString(com.example.commonutils.R.string.addmoney));
                reportArray.add(lastItem);

                //scan and pay

                lastItem = new listview_data(com.example.commonutils.R.drawable.ic_scanpay
                        , getContext().getResources().getString(com.example.commonutils.R.string.scanandpay));
                reportArray.add(lastItem);

            }
            lastItem = new listview_data(com.example.commonutils.R.drawable.payment_receive
                    , topuprcv);
            reportArray.add(lastItem);
            lastItem = new listview_data(com.example.commonutils.R.drawable.aepssettalment
                    , pgsettelment);
            reportArray.add(lastItem);
            lastItem = new listview_data(com.example.commonutils.R.drawable.aepssettlementreport
                    , pgsettelmentrpt);
            reportArray.add(lastItem);
        } else  //for non retailer type
        {
            // Either right 223 or 323 enables the scan-QR tile before the top-up request and the
            // wallet add-money tile after it, so the same flag is tested twice to keep that
            // ordering.
            Boolean upirights = HomeFragment.checkArray(ResponseString.getRights(), "223") || HomeFragment.checkArray(ResponseString.getRights(), "323");
            if (upirights) {
                //Phonepe Scan QR

                lastItem = new listview_data(com.example.commonutils.R.drawable.scanqr
                        , getContext().getResources().getString(com.example.commonutils.R.string.upi_phonepe));
                reportArray.add(lastItem);
            }

            lastItem = new listview_data(com.example.commonutils.R.drawable.topuprequest
                    , getActivity().getResources().getString(com.example.commonutils.R.string.topuprequest));
            reportArray.add(lastItem);

            if (upirights) {
                //add money

                lastItem = new listview_data(com.example.commonutils.R.drawable.wallet
                        , getContext().getResources().getString(com.example.commonutils.R.string.addmoney2));
                reportArray.add(lastItem);
            }


            // Either 320 or 220 adds the UPI add-money and scan-and-pay tiles. With none of these
            // rights the list has 5 items; with all of them it has 9, which fills three full rows
            // of the three-column grid.
            Boolean allupirights = HomeFragment.checkArray(ResponseString.getRights(), "320") || HomeFragment.checkArray(ResponseString.getRights(), "220");
            if (allupirights) {

                //ADD Money

                lastItem = new listview_data(com.example.commonutils.R.drawable.upi
                        , getContext().getResources().getString(com.example.commonutils.R.string.addmoney));
                reportArray.add(lastItem);

                //SCAN AND PAY

                lastItem = new listview_data(com.example.commonutils.R.drawable.ic_scanpay
                        , getContext().getResources().getString(com.example.commonutils.R.string.scanandpay));
                reportArray.add(lastItem);
            }
            // Non-retailers get both this settlement report and the PG settlement report added
            // last, and both tiles use the same icon.
            lastItem = new listview_data(com.example.commonutils.R.drawable.aepssettlementreport
                    , aeps_settlement_report);
            reportArray.add(lastItem);
            lastItem = new listview_data(com.example.commonutils.R.drawable.payment_receive
                    , topuprcv);
            reportArray.add(lastItem);
            lastItem = new listview_data(com.example.commonutils.R.drawable.aepssettalment
                    , pgsettelment);
            reportArray.add(lastItem);
            lastItem = new listview_data(com.example.commonutils.R.drawable.aepssettlementreport
                    , pgsettelmentrpt);
            reportArray.add(lastItem);
        }
        reportList.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // reportArray itself is handed over, so the adapter shows items exactly in the order they
        // were added above.
        reportList.setAdapter(new AdapterComplaint(getActivity(), reportArray, "SECTION_FUND"));
        return root;
    }

}
