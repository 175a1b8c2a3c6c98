/*
 * Gives every money-transfer screen a log tag named after its own class, plus static helpers for
 * toasts and dialogs. Error and success toasts go through BasePage with an icon. Every message
 * dialog goes through showDialog, which has the app name as its title and cannot be cancelled, so
 * OK is the only way out.
 */
package com.solritra.dmrcmnmoneytransfer;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.norvalia.BasePage;
import com.norvalia.BeansLib.CommonSettingGeSe;

/** Base of the money-transfer screens: the log tag and the messages that the screens and their listeners show. */
public class DMRCMNBasePage extends AppCompatActivity {
    /**
     * Taken from the runtime class, so each subclass gets its own tag, for example
     * DMRCMNAddRecipient.
     */
    public String tag = getClass().getSimpleName();

    /** Error toast. */
    public static void showErrorMessage(Context context, String message) {
        BasePage.toastValidationMessage(context, message, com.example.commonutils.R.drawable.error);
    }

    public static void showError(Context context, String message) {
        showErrorMessage(context, message);
    }

    /** Success toast. */
    public static void showSuccessMessage(Context context, String message) {
        BasePage.toastValidationMessage(context, message, com.example.commonutils.R.drawable.success);
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Alert, error and success dialogs differ only in name: each shows the message with no OK
     * action.
     */
    public static void showAlert(Context context, String message) {
        showDialog(context, message, null);
    }

    public static void showErrorDialog(Context context, String message) {
        showDialog(context, message, null);
    }

    public static void showSuccessDialog(Context context, String message) {
        showDialog(context, message, null);
    }

    /**
     * Shows the fixed text "Success" and runs the listener on OK.
     */
    public static void showSuccessDialog(Context context, ClickListener listener) {
        showDialog(context, "Success", listener);
    }

    public static void showMessageDialog(Context context, String message, ClickListener listener) {
        showDialog(context, message, listener);
    }

    /** Yes/No question; Yes goes on through DialogConfirmClickListener. */
    public static void showConfirmAlert(Context context, String message, ConfirmClickListener listener) {
        AlertDialog dialog = new AlertDialog.Builder(context).setTitle(CommonSettingGeSe.getAppName()).setMessage(message)
                .setCancelable(false).setPositiveButton("Yes", null).setNegativeButton("No", null).create();
        dialog.show();
        // The Yes handler is set after show(), because getButton returns the button only once the
        // dialog is shown. Setting it here replaces the default click, so the dialog does not
        // close by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new DialogConfirmClickListener(dialog, listener));
    }

    /** Message dialog whose OK runs the listener, if any. */
    static void showDialog(Context context, String message, ClickListener listener) {
        // With a null listener, OK just closes the dialog.
        new AlertDialog.Builder(context).setTitle(CommonSettingGeSe.getAppName()).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (d, w) -> {
                    if (listener != null) {
                        listener.onClick();
                    }
                }).show();
    }
}
