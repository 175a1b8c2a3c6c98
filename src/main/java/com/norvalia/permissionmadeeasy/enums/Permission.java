/*
 * Permission groups; askFor expands each group into its manifest permission strings.
 */
package com.norvalia.permissionmadeeasy.enums;

import android.Manifest;

/** A group of runtime permissions asked for together. */
public enum Permission {
    /**
     * Both location precisions are requested in one prompt.
     */
    LOCATION(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);

    private final String[] manifestPermissions;

    Permission(String... manifestPermissions) {
        this.manifestPermissions = manifestPermissions;
    }

    /**
     * Callers receive the enum's own array.
     */
    public String[] getManifestPermissions() {
        return manifestPermissions;
    }
}
