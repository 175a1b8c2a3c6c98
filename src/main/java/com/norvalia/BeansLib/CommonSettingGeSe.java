/*
 * Holds process-wide settings in static fields with plain getters and setters. Nothing is
 * persisted, so each value reads null, or 0 for the icon, until its setter runs in the current
 * process.
 */
package com.norvalia.BeansLib;

/** The app's global settings, set once by the login screen. */
public class CommonSettingGeSe {
    /**
     * getURL is put directly before names such as service.asmx, so the stored URL needs its own
     * trailing slash. appName also serves as a folder name under external storage.
     */
    private static String databaseName, databasePath, appName, url, version, applicationID;
    /**
     * An int resource id that stays 0 until setAppIcon runs.
     */
    private static int appIcon;

    public static String getDatabaseName() {
        return databaseName;
    }

    public static void setDatabaseName(String databaseName) {
        CommonSettingGeSe.databaseName = databaseName;
    }

    public static String getDatabasePath() {
        return databasePath;
    }

    public static void setDatabasePath(String databasePath) {
        CommonSettingGeSe.databasePath = databasePath;
    }

    public static String getAppName() {
        return appName;
    }

    public static void setAppName(String appName) {
        CommonSettingGeSe.appName = appName;
    }

    public static String getURL() {
        return url;
    }

    public static void setURL(String url) {
        CommonSettingGeSe.url = url;
    }

    public static int getAppIcon() {
        return appIcon;
    }

    public static void setAppIcon(int appIcon) {
        CommonSettingGeSe.appIcon = appIcon;
    }

    public static String getVersion() {
        return version;
    }

    public static void setVersion(String version) {
        CommonSettingGeSe.version = version;
    }

    public static String getApplicationID() {
        return applicationID;
    }

    public static void setApplicationID(String applicationID) {
        CommonSettingGeSe.applicationID = applicationID;
    }
}
