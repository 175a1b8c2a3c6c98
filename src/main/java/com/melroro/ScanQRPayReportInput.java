package com.melroro;

import com.norvalia.BeansLib.TrnReportStatusGeSe;

import java.util.ArrayList;

/** The scan-and-pay transactions that the scan-and-pay report screens list. */
public class ScanQRPayReportInput {
    public static ArrayList<TrnReportStatusGeSe> scanArray = new ArrayList<>();
}
