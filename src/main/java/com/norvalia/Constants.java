package com.norvalia;

import com.norvalia.BeansLib.HomepageGeSe;

import java.util.ArrayList;

/** Values shared between screens. */
public class Constants {
    public static String themeDetail = "";
    public static int membertype;
    public static int rtlevel;
    /** The home and utility tile sections; LoginLib.setFunctions fills them from the member's rights. */
    public static ArrayList<HomepageGeSe> finalArray, bbpsArray, bankingArray, travelArray, utilityArray;
    /** Volley timeout of the requests, in milliseconds. */
    public static int connectTimeout = 30000;
}
