/*
 * Builds the home screen as a set of icon grids whose contents depend on member level and granted
 * rights. Below Constants.rtlevel, onCreateView fills three fixed grids from string resources. At
 * or above it, the grids show the shared section lists held in Constants, which LoginLib fills
 * when needed. Each of those lists is reordered by OrderStorage's saved order for its section key
 * and made draggable through DragManager. Both paths end in initBalanceList, which builds the
 * fund-request grid the same way, and checkArray is the rights test used here and by
 * ComplaintFragment.
 */
package com.melroro.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.Constants;
import com.norvalia.LoginLib;
import com.norvalia.draggableItems.DragManager;
import com.norvalia.draggableItems.OrderStorage;
import com.melroro.Beans.OnlinetopupGese;
import com.melroro.Beans.listview_data;
import com.melroro.R;
import com.melroro.adapter.AdapterComplaint;
import com.melroro.adapter.AdapterHomeIcon;
import com.melroro.adapter.AdapterHomeTopIcon;

import java.util.ArrayList;
import java.util.Arrays;

public class HomeFragment extends Fragment {

    /**
     * Only fundReqList is created here, and it must exist before initBalanceList clears it. The
     * other three lists are created only in the below-retailer branch of onCreateView and stay
     * null otherwise.
     */
    ArrayList<listview_data> homeiconArray, hometopiconArray, homesecondiconArray, fundReqList = new ArrayList<>();
    private RecyclerView homeList, home_top_list, travel_recycler_view, home_second_list, dtrecyclerview;
    RecyclerView rvFundReq;
    LinearLayout rtlinerly, linearly;
    TextView texttopup, textmember, txtmt, txtrecharge, txtxutility, txtstatus;
    HomepageGeSe licEntry;
    static OnlinetopupGese onlinetopupGese = new OnlinetopupGese();
    /**
     * Scratch holder: each new listview_data is assigned here and then added to a list.
     */
    listview_data lastItem;
    CardView cvTravel, cvRecharge, cvFund, cvUtility, cvMt, dtcard;
    RelativeLayout rltxt_travel;

    /**
     * Tests whether val is one of the granted right codes using String equality, so "43" does not
     * match "435". The rights array must be non-null, because Arrays.asList on a null array throws
     * NullPointerException.
     */
    public static boolean checkArray(String[] array, String val) {
        return Arrays.asList(array).contains(val);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.fragment_home, container, false);
        homeList = root.findViewById(R.id.home_recycler_view_top);
        home_top_list = root.findViewById(R.id.home_recycler_view_one);
        home_second_list = root.findViewById(R.id.home_recycler_view);
        txtmt = root.findViewById(R.id.text_mt);
        txtrecharge = root.findViewById(R.id.text_recharge);
        txtxutility = root.findViewById(R.id.text_utility);
        textmember = root.findViewById(R.id.txtmember);
        texttopup = root.findViewById(R.id.texttopup);
        travel_recycler_view = root.findViewById(R.id.travel_recycler_view);
        rvFundReq = root.findViewById(R.id.rv_fund_req);
        cvTravel = root.findViewById(R.id.cv_travels);
        cvRecharge = root.findViewById(R.id.cv_recharge);
        cvFund = root.findViewById(R.id.cv_fund);
        cvUtility = root.findViewById(R.id.cv_utility);
        cvMt = root.findViewById(R.id.cv_money_trans);
        rltxt_travel = root.findViewById(R.id.rltxt_travel);
        txtstatus = root.findViewById(R.id.text_mt_status);

        // Members below rtlevel get a fixed layout: the travel card and the recharge and utility
        // headings are hidden, and the member and top-up headings are shown instead.
        if (Constants.membertype < Constants.rtlevel) {
            cvTravel.setVisibility(View.GONE);
            rltxt_travel.setVisibility(View.GONE);
            txtxutility.setVisibility(View.GONE);
            txtrecharge.setVisibility(View.GONE);
            txtmt.setVisibility(View.VISIBLE);
            texttopup.setVisibility(View.VISIBLE);
            textmember.setVisibility(View.VISIBLE);

            // First grid: registration, member list and outstanding, exactly one row of three.
            homeiconArray = new ArrayList<>();

            lastItem = new listview_data(com.example.commonutils.R.drawable.registration
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.txt_Registration));
            homeiconArray.add(lastItem);

            lastItem = new listview_data(com.example.commonutils.R.drawable.memberdebit
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.lbl_memberlst));
            homeiconArray.add(lastItem);

            lastItem = new listview_data(com.example.commonutils.R.drawable.wallet
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.moutstanding));
            homeiconArray.add(lastItem);

            AdapterHomeIcon adapterHomeIcon = new AdapterHomeIcon(requireActivity(), homeiconArray);
            // Anonymous GridLayoutManager that reports it can't scroll vertically, so the grid
            // doesn't scroll on its own. The same subclass is repeated for every grid below except
            // the fund grid.
            homeList.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            homeList.setItemAnimator(new DefaultItemAnimator());
            homeList.setAdapter(adapterHomeIcon);

            /////Second row Items ////////////////

            hometopiconArray = new ArrayList<>();

            lastItem = new listview_data(com.example.commonutils.R.drawable.topup
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.txt_topup));
            hometopiconArray.add(lastItem);

            lastItem = new listview_data(com.example.commonutils.R.drawable.ic_debit_member
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.txt_mdebit));
            hometopiconArray.add(lastItem);

            lastItem = new listview_data(com.example.commonutils.R.drawable.trnstatus
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.trnstatus));
            hometopiconArray.add(lastItem);

            lastItem = new listview_data(com.example.commonutils.R.drawable.voucher
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.txt_voucher));
            hometopiconArray.add(lastItem);

            lastItem = new listview_data(com.example.commonutils.R.drawable.voucher_summary
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.txt_vouchersummary));
            hometopiconArray.add(lastItem);

            lastItem = new listview_data(com.example.commonutils.R.drawable.tc
                    , getActivity().getResources().getString(com.example.commonutils.R.string.topuprequestlist));
            hometopiconArray.add(lastItem);

            AdapterHomeIcon adapterHomeTopIcon = new AdapterHomeIcon(requireActivity(), hometopiconArray);
            home_top_list.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            home_top_list.setItemAnimator(new DefaultItemAnimator());
            home_top_list.setAdapter(adapterHomeTopIcon);

            // Single settlement entry, reusing the top-up icon.
            homesecondiconArray = new ArrayList<>();

            lastItem = new listview_data(com.example.commonutils.R.drawable.topup
                    , requireActivity().getResources().getString(com.example.commonutils.R.string.aeps_settelment));
            homesecondiconArray.add(lastItem);

            AdapterHomeIcon adapterHomeSecondIcon = new AdapterHomeIcon(requireActivity(), homesecondiconArray);
            home_second_list.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });

            home_second_list.setItemAnimator(new DefaultItemAnimator());
            home_second_list.setAdapter(adapterHomeSecondIcon);
        } else {
            // At or above rtlevel, each section card is shown only when its Constants list has
            // entries.
            rltxt_travel.setVisibility(View.VISIBLE);
            txtxutility.setVisibility(View.VISIBLE);
            txtrecharge.setVisibility(View.VISIBLE);
            textmember.setVisibility(View.GONE);
            texttopup.setVisibility(View.GONE);
            txtmt.setVisibility(View.VISIBLE);

            // The section lists live in static Constants fields and persist across view creations.
            // They are filled only when at least one is null, with setHashMap called before
            // setFunctions. Because the LIC entry is appended inside this block, it is added once
            // per fill rather than on every onCreateView.
            if (Constants.finalArray == null || Constants.bbpsArray == null || Constants.bankingArray == null || Constants.travelArray == null) {
                LoginLib.setHashMap();
                LoginLib.setFunctions();
                // Right 443 appends a LIC tile to the banking section.
                Boolean licRight = checkArray(ResponseString.getRights(), "443");
                if (licRight) {
                    licEntry = new HomepageGeSe();
                    licEntry.setName(getResources().getString(com.example.commonutils.R.string.lic));
                    licEntry.setDrawableId(com.example.commonutils.R.drawable.lic);
                    //add to item array
                    Constants.bankingArray.add(licEntry);
                }

            }

            // The banking section goes into home_second_list under cvMt. applySavedOrder receives
            // the "SECTION_BANKING" key with getName as each item's key, and the list it returns
            // is handed to both the adapter and DragManager, so both work on the same list.
            if (!Constants.bankingArray.isEmpty()) {

                ArrayList<HomepageGeSe> ordered = OrderStorage.INSTANCE.applySavedOrder(requireActivity(), "SECTION_BANKING", Constants.bankingArray, HomepageGeSe::getName);
                cvMt.setVisibility(View.VISIBLE);

                AdapterHomeTopIcon adapter = new AdapterHomeTopIcon(requireActivity(), ordered, "SECTION_BANKING");
                home_second_list.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                home_second_list.setItemAnimator(new DefaultItemAnimator());
                home_second_list.setAdapter(adapter);

                DragManager.INSTANCE.attach(home_second_list, adapter, ordered);

            } else {
                cvMt.setVisibility(View.GONE);
            }

            // finalArray is the recharge section and reuses homeList, the grid that holds member
            // shortcuts in the other branch.
            if (!Constants.finalArray.isEmpty()) {

                ArrayList<HomepageGeSe> ordered = OrderStorage.INSTANCE.applySavedOrder(requireActivity(), "SECTION_RECHARGE", Constants.finalArray, HomepageGeSe::getName);
                cvRecharge.setVisibility(View.VISIBLE);

                AdapterHomeTopIcon adapter = new AdapterHomeTopIcon(requireActivity(), ordered, "SECTION_RECHARGE");
                homeList.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                homeList.setItemAnimator(new DefaultItemAnimator());
                homeList.setAdapter(adapter);

                DragManager.INSTANCE.attach(homeList, adapter, ordered);

            } else {
                cvRecharge.setVisibility(View.GONE);
            }

            // bbpsArray fills the utility card through home_top_list, under the same ordering and
            // drag setup as banking.
            if (!Constants.bbpsArray.isEmpty()) {

                ArrayList<HomepageGeSe> ordered = OrderStorage.INSTANCE.applySavedOrder(requireActivity(), "SECTION_BBPS", Constants.bbpsArray, HomepageGeSe::getName);
                cvUtility.setVisibility(View.VISIBLE);

                AdapterHomeTopIcon adapter = new AdapterHomeTopIcon(requireActivity(), ordered, "SECTION_BBPS");
                home_top_list.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                home_top_list.setItemAnimator(new DefaultItemAnimator());
                home_top_list.setAdapter(adapter);

                DragManager.INSTANCE.attach(home_top_list, adapter, ordered);

            } else {
                cvUtility.setVisibility(View.GONE);
            }

            // travelArray fills travel_recycler_view; an empty list hides cvTravel.
            if (!Constants.travelArray.isEmpty()) {

                ArrayList<HomepageGeSe> ordered = OrderStorage.INSTANCE.applySavedOrder(requireActivity(), "SECTION_TRAVEL", Constants.travelArray, HomepageGeSe::getName);
                cvTravel.setVisibility(View.VISIBLE);

                AdapterHomeTopIcon adapter = new AdapterHomeTopIcon(requireActivity(), ordered, "SECTION_TRAVEL");
                travel_recycler_view.setLayoutManager(new GridLayoutManager(requireActivity(), 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });

                travel_recycler_view.setItemAnimator(new DefaultItemAnimator());
                travel_recycler_view.setAdapter(adapter);

                DragManager.INSTANCE.attach(travel_recycler_view, adapter, ordered);

            } else {
                cvTravel.setVisibility(View.GONE);
            }

        }

        //FUND REQUEST
        initBalanceList();
        return root;
    }

    /**
     * Rebuilds fundReqList from empty, so a recreated view lists each entry once. Both member-type
     * branches add the top-up request first.
     */
    void initBalanceList() {
        fundReqList.clear();
        String topuprcv = getActivity().getResources().getString(com.example.commonutils.R.string.topuprcv);
        String pgsettelment = getActivity().getResources().getString(com.example.commonutils.R.string.pgsettelment);
        String pgsettelmentrpt = getActivity().getResources().getString(com.example.commonutils.R.string.pgsettelmentrpt);
        String aeps_settlement_report = getResources().getString(com.example.commonutils.R.string.aeps_settlement_report);
        listview_data lastItem;
        // Retailers get the top-up request, plus a payout tile when right 415 is granted, so the
        // grid holds 1 or 2 tiles. Non-retailers always get 2: top-up request and top-up received.
        if (Constants.membertype >= Constants.rtlevel) // for retailer type
        {
            lastItem = new listview_data(com.example.commonutils.R.drawable.topup
                    , getActivity().getResources().getString(com.example.commonutils.R.string.topuprequest));
            fundReqList.add(lastItem);
            Boolean reqpayout = checkArray(ResponseString.getRights(), "415");
            if (reqpayout) {
                lastItem = new listview_data(com.example.commonutils.R.drawable.topup_requestlist
                        , requireActivity().getResources().getString(com.example.commonutils.R.string.payout), true);
                fundReqList.add(lastItem);
            }
        } else {
            lastItem = new listview_data(com.example.commonutils.R.drawable.topup
                    , getActivity().getResources().getString(com.example.commonutils.R.string.topuprequest));
            fundReqList.add(lastItem);
            lastItem = new listview_data(com.example.commonutils.R.drawable.topup_requestlist
                    , topuprcv);
            fundReqList.add(lastItem);
        }

        if (!fundReqList.isEmpty()) {
            cvFund.setVisibility(View.VISIBLE);
            // Unlike ComplaintFragment, the fund grid applies the saved "SECTION_FUND" order
            // before display, keyed by each item's getName. The reordered list is the one the
            // adapter and DragManager share.
            ArrayList<listview_data> ordered = OrderStorage.INSTANCE.applySavedOrder(requireActivity(), "SECTION_FUND", fundReqList, listview_data::getName);

            AdapterComplaint adapter = new AdapterComplaint(requireActivity(), ordered, "SECTION_FUND");
            // A plain GridLayoutManager is used here, so this grid keeps vertical scrolling,
            // unlike the section grids.
            rvFundReq.setLayoutManager(new GridLayoutManager(requireActivity(), 3));
            rvFundReq.setItemAnimator(new DefaultItemAnimator());
            rvFundReq.setAdapter(adapter);

            DragManager.INSTANCE.attach(rvFundReq, adapter, ordered);

        } else {
            cvFund.setVisibility(View.GONE);
        }
    }
}
