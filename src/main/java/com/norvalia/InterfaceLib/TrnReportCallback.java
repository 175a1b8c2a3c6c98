/*
 * Callback whose one method, run, takes a list of report transactions.
 */
package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.TrnReportStatusGeSe;

import java.util.ArrayList;

public interface TrnReportCallback {
    void run(ArrayList<TrnReportStatusGeSe> list);
}
