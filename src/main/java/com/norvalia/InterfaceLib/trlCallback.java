/*
 * Callback taking a list of top-up rows, each a key-value map.
 */
package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.TRLDefaultGeSe;

import java.util.ArrayList;

public interface trlCallback {
    void run(ArrayList<TRLDefaultGeSe> list);
}
