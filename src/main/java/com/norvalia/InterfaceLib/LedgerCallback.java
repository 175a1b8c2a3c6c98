/*
 * Callback whose one method, run, takes a list of ledger rows.
 */
package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.LedgerGeSe;

import java.util.ArrayList;

public interface LedgerCallback {
    void run(ArrayList<LedgerGeSe> list);
}
