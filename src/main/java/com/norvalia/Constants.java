package com.norvalia;

/** Values shared between screens. */
public class Constants {
    public static String themeDetail = "";
    public static int membertype;
    public static int rtlevel;
    public static String title;
    public static int add_recepient_code = 101;
}
