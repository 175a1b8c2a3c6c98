/*
 * Handles the reply to a registration started from RegisterSubmitListener. On STCODE 0 it clears
 * the mobile field and dismisses the registration dialog. It then opens the page's OTP dialog when
 * OTPREQ is 1; otherwise it shows STMSG in a message dialog handled by
 * RegisteredLoginClickListener. A non-zero STCODE, a malformed body or a network error each show
 * an error; an empty body only closes the progress dialog.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.util.Log;

import com.norvalia.BasePage;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;

import org.json.JSONObject;

public final class RegistrationResponseListener implements StringRequestListener {

    /**
     * Gives access to the send page through its sendPage field; every UI change here goes through
     * it.
     */
    public final RegisterSubmitListener holder;
    /**
     * Mobile number given at construction, kept on the instance that is passed to
     * RegisteredLoginClickListener.
     */
    public final String mobile;

    public RegistrationResponseListener(RegisterSubmitListener holder, String mobile) {
        this.holder = holder;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(String response) {
        Log.d(holder.sendPage.tag, response);

        BasePage.closeProgressDialog();
        if (!response.isEmpty()) {
            try {
                JSONObject parentObject;
                String data = response.substring(response.indexOf("{"), response.lastIndexOf("}") + 1);
                parentObject = new JSONObject(data);
                Log.d(holder.sendPage.tag, parentObject + "");
                JSONObject innerObj = parentObject.getJSONObject("MRRESP");
                int stCode = innerObj.getInt("STCODE");
                if (stCode == 0) {
                    int otpReq = innerObj.getInt("OTPREQ");
                    // otpPurpose stays 1 only when an OTP must follow, and is set back to 0
                    // otherwise.
                    holder.sendPage.otpPurpose = 1;
                    holder.sendPage.regMobileField.setText("");
                    holder.sendPage.registrationDialog.dismiss();
                    // Any OTPREQ other than 1, including 0, takes the message-dialog path.
                    if (otpReq == 1) {
                        holder.sendPage.otpPurpose = 1;
                        holder.sendPage.showOtpDialog("");
                    } else {
                        holder.sendPage.otpPurpose = 0;
                        // The click listener receives this instance, so it can reach both holder
                        // and mobile.
                        DMRCMNBasePage.showMessageDialog(holder.sendPage, innerObj.getString("STMSG"), new RegisteredLoginClickListener(this));
                    }
                } else {
                    DMRCMNBasePage.showErrorMessage(holder.sendPage, innerObj.getString("STMSG"));
                }
            } catch (Exception e) {
                BasePage.closeProgressDialog();
                DMRCMNBasePage.showErrorMessage(holder.sendPage, holder.sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(ANError anError) {
        BasePage.closeProgressDialog();
        if (anError.getErrorCode() != 0) {
            // received error from server
            Log.d(holder.sendPage.tag, "onError errorCode : " + anError.getErrorCode());
            Log.d(holder.sendPage.tag, "onError errorBody : " + anError.getErrorBody());
            Log.d(holder.sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        } else {
            Log.d(holder.sendPage.tag, "onError errorDetail : " + anError.getErrorDetail());
        }
        DMRCMNBasePage.showErrorMessage(holder.sendPage, holder.sendPage.getResources().getString(com.example.commonutils.R.string.common_error));
    }
}
