package com.norvalia;

import android.content.Context;
import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BeansLib.CommonSettingGeSe;
import com.norvalia.BeansLib.ResponseString;
import com.norvalia.InterfaceLib.callback;

import org.json.JSONObject;

/** Sends the login request and keeps the member's details of the reply in {@link ResponseString}. */
public class LoginLib {
    private final Context context;

    public LoginLib(Context context) {
        this.context = context;
    }

    /** Runs the callback with the reply's STCODE ("0" on success); STMSG is in ResponseString. */
    public void callData(String tag, String reqTag, String user, String pwd, String request, callback cb) {
        BasePage.showProgressDialog(context);
        AndroidNetworking.post(CommonSettingGeSe.getURL() + "service.asmx")
                .setContentType("application/soap+xml")
                .addByteBody(BasePage.soapRequestdata(request, reqTag).getBytes())
                .setTag(reqTag)
                .setPriority(Priority.HIGH)
                .build()
                .getAsString(new StringRequestListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject resp = BasePage.getMRRESP(response);
                            String stcode = String.valueOf(resp.getInt("STCODE"));
                            ResponseString.setStcode(stcode);
                            ResponseString.setStmsg(resp.optString("STMSG"));
                            if (stcode.equals("0")) {
                                setMember(resp);
                            }
                            cb.run(stcode);
                        } catch (Exception e) {
                            Log.e(tag, "login reply", e);
                            BasePage.closeProgressDialog();
                            ResponseString.setStmsg(context.getString(com.example.commonutils.R.string.error_occured));
                            cb.run("1");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        BasePage.closeProgressDialog();
                        ResponseString.setStmsg(context.getString(com.example.commonutils.R.string.common_error));
                        cb.run(String.valueOf(anError.getErrorCode()));
                    }
                });
    }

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
        ResponseString.setDMR(resp.optString("DMR"));
        ResponseString.setOutstanding(resp.optString("OUTSTANDING"));
        ResponseString.setCommision(resp.optString("COMMISSION"));
        ResponseString.setRights(resp.optString("RIGHTS"));
        ResponseString.setKycS(resp.optString("KYCS"));
        ResponseString.setParentFirm(resp.optString("PARENTFIRM"));
        ResponseString.setPanCardNo(resp.optString("PANNO"));
        ResponseString.setAadharNo(resp.optString("AADHARNO"));
        ResponseString.setBirthDate(resp.optString("BIRTHDATE"));
        ResponseString.setNotifyKey(resp.optString("NOTIFYKEY"));
        ResponseString.setLoginlogId(resp.optString("LOGINLOGID"));
        ResponseString.setOTPStatus(resp.optInt("OTPSTATUS"));
    }
}
