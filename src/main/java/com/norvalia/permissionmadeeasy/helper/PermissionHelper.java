/*
 * Fluent helper: with, requestCode, askFor, rationalMessage and the result callback fill fields,
 * and requestPermissions runs the request. If any permission wants a rationale and a message is
 * set, an OK dialog comes first. The request goes through the activity's ActivityResultRegistry,
 * and onResult splits the outcome into granted and denied lists for the listener.
 */
package com.norvalia.permissionmadeeasy.helper;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;

import com.norvalia.permissionmadeeasy.enums.Permission;
import com.norvalia.permissionmadeeasy.intefaces.PermissionListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/** Asks for a group of permissions and reports the outcome to its own callback, with a rationale first when needed. */
public class PermissionHelper {
    private Activity activity;
    private int requestCode;
    private PermissionListener listener;
    /**
     * Grows with each askFor call; asking for the same group twice repeats its permissions.
     */
    private final ArrayList<String> permissions = new ArrayList<>();
    private String rationalMessage;

    public static PermissionHelper Builder() {
        return new PermissionHelper();
    }

    public PermissionHelper with(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PermissionHelper requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public PermissionHelper setPermissionResultCallback(PermissionListener listener) {
        this.listener = listener;
        return this;
    }

    public PermissionHelper askFor(Permission... groups) {
        for (Permission group : groups) {
            Collections.addAll(permissions, group.getManifestPermissions());
        }
        return this;
    }

    public PermissionHelper rationalMessage(String message) {
        this.rationalMessage = message;
        return this;
    }

    /**
     * Returns the same instance, so settings made on any step apply.
     */
    public PermissionHelper build() {
        return this;
    }

    public void requestPermissions() {
        boolean explain = false;
        for (String permission : permissions) {
            // One permission that wants a rationale is enough to show the dialog.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
        }
        // Without a message, the request launches directly even when a rationale is wanted; the
        // dialog launches only from its OK button.
        if (explain && rationalMessage != null) {
            new AlertDialog.Builder(activity).setMessage(rationalMessage)
                    .setPositiveButton(android.R.string.ok, (d, w) -> launch()).show();
        } else {
            launch();
        }
    }

    private void launch() {
        // activity must be a ComponentActivity or the cast throws. The key comes from requestCode,
        // e.g. 7 gives "PermissionHelper7".
        ActivityResultLauncher<String[]> launcher = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionHelper" + requestCode, new ActivityResultContracts.RequestMultiplePermissions(), this::onResult);
        launcher.launch(permissions.toArray(new String[0]));
    }

    /**
     * Checks each requested permission against the result map; one missing from the map counts as
     * denied. If location fine is granted and coarse denied, the listener gets onPermissionsDenied
     * with only coarse.
     */
    private void onResult(Map<String, Boolean> result) {
        ArrayList<String> granted = new ArrayList<>();
        ArrayList<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            (Boolean.TRUE.equals(result.get(permission)) ? granted : denied).add(permission);
        }
        if (denied.isEmpty()) {
            listener.onPermissionsGranted(requestCode, granted);
        } else {
            listener.onPermissionsDenied(requestCode, denied);
        }
    }
}
