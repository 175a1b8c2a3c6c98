/*
 * Logs a member in through the app's SOAP service and turns the reply into shared state. callData
 * posts the request and stores STCODE and STMSG in ResponseString. When STCODE is 0, it also
 * copies the whole profile through setMember, then hands the code to the caller's callback. The
 * static half builds the home tiles: setHashMap fills the rightTiles table, and setFunctions maps
 * each right from ResponseString.getRights to tiles in the five Constants section lists.
 * setHashMap must run before setFunctions, which reads rightTiles without a null check.
 * setFunctions gives the member's tiles only after setMember has stored the rights.
 */
package com.norvalia;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.example.commonutils.R;
import com.melroro.BaseActivity;
import com.norvalia.BeansLib.HomepageGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.callback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** Sends the login request and keeps the member's details of the reply in {@link ResponseString}. */
public class LoginLib {
    private final Context context;

    public LoginLib(Context context) {
        this.context = context;
    }

    /** Runs the callback with the reply's STCODE ("0" on success); STMSG is in ResponseString. */
    public void callData(String tag, String reqTag, String user, String pwd, String request, callback cb) {
        // On the success path this method does not close the dialog; only the parse-failure and
        // network-error branches call closeProgressDialog.
        BasePage.showProgressDialog(context);
        // Priority.HIGH asks the networking library to run this request ahead of normal-priority
        // ones.
        BasePage.postSoap("service.asmx", reqTag, request, Priority.HIGH, new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                try {
                    // Any exception from here on lands in the catch below, which reports code "1".
                    // That covers a reply that can't be unwrapped and an STCODE that is missing or
                    // not an integer for getInt.
                    JSONObject resp = BasePage.getMRRESP(response);
                    // getInt followed by String.valueOf normalises the code, so a reply with 0 or
                    // with "0" both match "0" below.
                    String stcode = String.valueOf(resp.getInt("STCODE"));
                    ResponseString.setStcode(stcode);
                    ResponseString.setStmsg(resp.optString("STMSG"));
                    // Only a successful login overwrites the stored profile; a refused login
                    // leaves the previous member's fields as they were.
                    if (stcode.equals("0")) {
                        setMember(resp);
                    }
                    // The callback gets only the code; the message to show is read from
                    // ResponseString.getStmsg.
                    cb.run(stcode);
                } catch (Exception e) {
                    Log.e(tag, "login reply", e);
                    BasePage.closeProgressDialog();
                    // Overwrites any STMSG stored above with a generic local error text.
                    ResponseString.setStmsg(context.getString(R.string.error_occured));
                    cb.run("1");
                }
            }

            @Override
            public void onError(ANError anError) {
                BasePage.closeProgressDialog();
                ResponseString.setStmsg(context.getString(R.string.common_error));
                // Passes the networking library's error code as text instead of a server STCODE.
                // ResponseString's stored STCODE keeps its earlier value.
                cb.run(String.valueOf(anError.getErrorCode()));
            }
        });
    }

    /**
     * optString returns "" and optInt returns 0 for a key the reply lacks. A sparse reply
     * therefore clears those fields rather than keeping the previous member's values. The NEWS
     * text goes to BaseActivity.newsInfo rather than to ResponseString.
     */
    static void setMember(JSONObject resp) {
        ResponseString.setMemberId(resp.optString("MEMBERID"));
        ResponseString.setMemberCode(resp.optString("MEMBERCODE"));
        ResponseString.setMemberType(resp.optString("MEMBERTYPE"));
        ResponseString.setRTLevel(resp.optString("RTLEVEL"));
        ResponseString.setMobno(resp.optString("MOBILENO"));
        ResponseString.setSmspwd(resp.optString("SMSPWD"));
        ResponseString.setFirm(resp.optString("FIRM"));
        ResponseString.setFirstName(resp.optString("FIRSTNAME"));
        ResponseString.setLastName(resp.optString("LASTNAME"));
        ResponseString.setFirmEmail(resp.optString("FIRMEMAIL"));
        ResponseString.setFirmAddress(resp.optString("FIRMADDRESS"));
        ResponseString.setFirmCity(resp.optString("FIRMCITY"));
        ResponseString.setStateID(resp.optString("STATEID"));
        ResponseString.setPincode(resp.optString("PINCODE"));
        ResponseString.setBal(resp.optString("BALANCE"));
        // DMR is stored as text and parsed later by ResponseString.getDMR. A non-numeric value
        // only throws when getDMR is read, not here.
        ResponseString.setDMR(resp.optString("DMR"));
        ResponseString.setOutstanding(resp.optString("OUTSTANDING"));
        ResponseString.setCommision(resp.optString("COMMISSION"));
        // RIGHTS is the comma-separated list that setFunctions later splits into tiles.
        ResponseString.setRights(resp.optString("RIGHTS"));
        ResponseString.setKycS(resp.optString("KYCS"));
        ResponseString.setParentFirm(resp.optString("PARENTFIRM"));
        ResponseString.setPanCardNo(resp.optString("PANNO"));
        ResponseString.setAadharNo(resp.optString("AADHARNO"));
        ResponseString.setBirthDate(resp.optString("BIRTHDATE"));
        ResponseString.setNotifyKey(resp.optString("NOTIFYKEY"));
        ResponseString.setLoginlogId(resp.optString("LOGINLOGID"));
        ResponseString.setOTPStatus(resp.optInt("OTPSTATUS"));
        ResponseString.setCuccn(resp.optString("CUCCN"));
        ResponseString.setCUemail(resp.optString("CUEMAIL"));
        BaseActivity.newsInfo = resp.optString("NEWS");
    }

    /** The home tiles that each right gives: rows of {section, title, icon, KYC needed}. */
    static HashMap<String, int[][]> rightTiles;

    /**
     * Rights are codes of digits. Sections: 0 recharge (finalArray), 1 bill payment (bbpsArray), 2 money transfer and
     * AEPS (bankingArray), 3 travel (travelArray), 4 the bill-payment menu (utilityArray). HomeFragment adds LIC (443)
     * and payout (415) itself.
     */
    public static void setHashMap() {
        // The tiles share four icons, one per kind of service; only the title string tells them
        // apart.
        int recharge = R.drawable.tile_recharge, bill = R.drawable.tile_bill;
        int bank = R.drawable.tile_bank, travel = R.drawable.tile_travel;
        // The table is rebuilt from scratch on each call, so calling again yields the same table.
        rightTiles = new HashMap<>();
        // Example: right "401" gives four rows, all in section 0 with KYC flag 0, so four recharge
        // tiles join finalArray.
        rightTiles.put("401", new int[][]{{0, R.string.lbl_prepaid, recharge, 0}, {0, R.string.lbl_dth, recharge, 0},
                {0, R.string.lbl_postpaid, recharge, 0}, {0, R.string.dth_activation, recharge, 0}});
        // One right can spread over several sections. "402" puts three tiles in bill payment
        // (section 1) and eighteen in the bill-payment menu (section 4).
        rightTiles.put("402", new int[][]{{1, R.string.billpayment, bill, 0}, {1, R.string.electricity, bill, 0},
                {1, R.string.creditcard2, bill, 0}, {4, R.string.internet, bill, 0}, {4, R.string.lbl_landline, bill, 0}, {4, R.string.gas, bill, 0},
                {4, R.string.lbl_waterbill, bill, 0}, {4, R.string.insurancepayment, bill, 0}, {4, R.string.fasttag, bill, 0},
                {4, R.string.emi, bill, 0}, {4, R.string.insurance, bill, 0}, {4, R.string.cabletv, bill, 0},
                {4, R.string.broadbandbill, bill, 0}, {4, R.string.eductionfess, bill, 0}, {4, R.string.entertainment, bill, 0},
                {4, R.string.hospital, bill, 0}, {4, R.string.housingsociety, bill, 0}, {4, R.string.loanrepayment, bill, 0},
                {4, R.string.municipalservices, bill, 0}, {4, R.string.municipaltaxes, bill, 0}, {4, R.string.subscriptionservices, bill, 0}});
        rightTiles.put("403", new int[][]{{1, R.string.bbps_pg, bill, 0}});
        rightTiles.put("404", new int[][]{{2, R.string.mtransfer, bank, 0}, {2, R.string.mtransfer3, bank, 0},
                {2, R.string.ppi_wallet_trans, bank, 0}, {2, R.string.rpa_mtrans, bank, 0}});
        // Only "405" sets the KYC flag, so its six tiles are the only ones that setFunctions marks
        // with setKyc(true).
        rightTiles.put("405", new int[][]{{2, R.string.aeps, bank, 1}, {2, R.string.matm, bank, 1}, {2, R.string.adharpay, bank, 1},
                {2, R.string.aeps2, bank, 1}, {2, R.string.aepsn, bank, 1}, {2, R.string.aeps_settelment, bank, 1}});
        rightTiles.put("406", new int[][]{{2, R.string.txt_addmoney, bank, 0}, {2, R.string.scanpay, bank, 0}});
        rightTiles.put("407", new int[][]{{2, R.string.cms, bank, 0}, {2, R.string.PANCard, bank, 0}, {2, R.string.mpos, bank, 0}});
        rightTiles.put("408", new int[][]{{3, R.string.bus_st, travel, 0}, {3, R.string.flightbooking, travel, 0},
                {3, R.string.train, travel, 0}, {3, R.string.hotelbooking, travel, 0}});
    }

    /** Fills the Constants tile arrays with the tiles of the member's rights (ResponseString.getRights, comma-separated). */
    public static void setFunctions() {
        // Assigning fresh lists drops tiles from any earlier call. The positions 0 to 4 in this
        // list must stay in the order of the section numbers used in setHashMap, because tile[0]
        // indexes this list.
        List<ArrayList<HomepageGeSe>> sections = Arrays.asList(
                Constants.finalArray = new ArrayList<>(), Constants.bbpsArray = new ArrayList<>(),
                Constants.bankingArray = new ArrayList<>(), Constants.travelArray = new ArrayList<>(),
                Constants.utilityArray = new ArrayList<>());
        Resources res = AppController.getInstance().getResources();
        // Each code is trimmed, so "401, 408" still matches. Codes with no entry, including the
        // single "" returned for empty rights, get null, and the loop below skips them.
        for (String right : ResponseString.getRights()) {
            int[][] tiles = rightTiles.get(right.trim());
            // Duplicate codes in the rights list add their tiles twice, since nothing checks for
            // tiles already added. Example: rights "401,408" put four tiles each in finalArray and
            // travelArray and leave the other three lists empty.
            for (int i = 0; tiles != null && i < tiles.length; i++) {
                int[] tile = tiles[i];
                HomepageGeSe item = new HomepageGeSe();
                item.setName(res.getString(tile[1]));
                item.setDrawableId(tile[2]);
                item.setKyc(tile[3] == 1);
                sections.get(tile[0]).add(item);
            }
        }
    }
}
