package com.norvalia;

import com.norvalia.BeansLib.HomepageGeSe;

import java.util.ArrayList;

/** Values shared between screens. */
public class Constants {
    public static String themeDetail = "";
    public static int membertype;
    public static int rtlevel;
    public static String SPTP;
    public static String title;

    /** The home tiles by section, filled by LoginLib.setFunctions from the member's rights; null until then. */
    public static ArrayList<HomepageGeSe> finalArray, bbpsArray, bankingArray, travelArray;
    /** The bill-payment menu's tiles. */
    public static ArrayList<HomepageGeSe> utilityArray = new ArrayList<>();
    /** Request code of the NovityPay screen. */
    public static int nps_result_code = 1001;
    /** Volley timeout of the requests, in milliseconds. */
    public static int connectTimeout = 30000;
    public static int add_recepient_code = 101;
}
