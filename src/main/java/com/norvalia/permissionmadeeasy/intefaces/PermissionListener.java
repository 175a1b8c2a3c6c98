/*
 * Gets PermissionHelper's outcome with its request code: every granted permission if none were
 * denied, otherwise only the denied ones.
 */
package com.norvalia.permissionmadeeasy.intefaces;

import java.util.ArrayList;

public interface PermissionListener {
    void onPermissionsGranted(int requestCode, ArrayList<String> acceptedPermissionList);

    void onPermissionsDenied(int requestCode, ArrayList<String> deniedPermissionList);
}
