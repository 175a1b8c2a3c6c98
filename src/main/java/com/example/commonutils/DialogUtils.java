package com.example.commonutils;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

/** Common dialogs. */
public class DialogUtils {

    /** Asks the question with No and Yes; Yes closes the dialog and runs onConfirm. */
    public static void showCustomDialog(Context context, String message, View.OnClickListener onConfirm) {
        AlertDialog dialog = new AlertDialog.Builder(context, R.style.MyAlertDialogTheme)
                .setTitle(R.string.app_name)
                .setMessage(message)
                .setNegativeButton(android.R.string.no, null)
                .setPositiveButton(android.R.string.yes, null)
                .show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> {
            dialog.dismiss();
            onConfirm.onClick(v);
        });
    }
}
