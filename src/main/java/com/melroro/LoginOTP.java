/*
 * Takes the login OTP in a dialog fragment, posts it with the hosting login screen's user id to
 * the CheckLoginOTP SOAP call, and acts on the reply's STCODE. A zero code writes the user through
 * insertOTPStatus, dismisses the dialog and starts HomePage with a slide transition; any other
 * code toasts the server's STMSG. A reply that cannot be read, or a network failure, ends in a
 * generic error toast, and the progress dialog opened before the post is closed first in both
 * callbacks.
 */
package com.melroro;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.norvalia.BasePage;
import com.norvalia.HelperLib.DatabaseHelper;

import org.json.JSONObject;

/**
 * The login OTP: the server checks the typed OTP; on success the user is recorded in the OTP-status table
 * (so the next login asks for none) and the home page opens.
 */
public class LoginOTP extends DialogFragment {
    private EditText edtOtp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.login_otp, container, false);
        edtOtp = view.findViewById(R.id.edt_otp);
        Button verify = view.findViewById(R.id.btn_verify);
        verify.setOnClickListener(v -> verifyOtp());
        return view;
    }

    private void verifyOtp() {
        String otp = edtOtp.getText().toString().trim();
        // Empty after trimming means no request is sent; the error shows on the field and focus
        // returns to it.
        if (otp.isEmpty()) {
            edtOtp.setError(getString(com.example.commonutils.R.string.plsenterotp));
            edtOtp.requestFocus();
            return;
        }
        // The fragment must be hosted by LoginActivity, whose user field supplies the UID; another
        // host makes this cast throw.
        LoginActivity login = (LoginActivity) getActivity();
        // For user u1 and OTP 1234 this builds
        // <MRREQ><REQTYPE>CLOTP</REQTYPE><UID>u1</UID><OTP>1234</OTP></MRREQ>.
        String request = "<MRREQ><REQTYPE>CLOTP</REQTYPE><UID>" + login.user + "</UID><OTP>" + otp + "</OTP></MRREQ>";
        BasePage.showProgressDialog(login);
        BasePage.postSoap("service.asmx", "CheckLoginOTP", request, Priority.HIGH, new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                // Closed before parsing, so the spinner goes away even when getMRRESP or a JSON
                // read throws.
                BasePage.closeProgressDialog();
                try {
                    JSONObject resp = BasePage.getMRRESP(response);
                    if (resp.getInt("STCODE") == 0) {
                        // Written before dismiss() and the HomePage start, so the record exists
                        // whether or not navigation goes through.
                        new DatabaseHelper(login).insertOTPStatus(login.user);
                        dismiss();
                        Intent i = new Intent(login, HomePage.class);
                        i.putExtra("backpage", "home");
                        startActivity(i);
                        login.overridePendingTransition(com.example.commonutils.R.anim.pull_in_right, com.example.commonutils.R.anim.push_out_left);
                    } else {
                        BasePage.toastValidationMessage(login, resp.getString("STMSG"), com.example.commonutils.R.drawable.error);
                    }
                } catch (Exception e) {
                    BasePage.toastValidationMessage(login, getString(com.example.commonutils.R.string.error_occured), com.example.commonutils.R.drawable.error);
                }
            }

            @Override
            public void onError(ANError anError) {
                // Network or server failures close the spinner and show common_error; the dialog
                // stays open for another try.
                BasePage.closeProgressDialog();
                BasePage.toastValidationMessage(login, getString(com.example.commonutils.R.string.common_error), com.example.commonutils.R.drawable.error);
            }
        });
    }
}
