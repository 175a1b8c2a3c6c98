/*
 * Callback whose one method, run, takes a list of member outstandings.
 */
package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.MOutstandingGeSe;

import java.util.ArrayList;

public interface MOutstandingCallback {
    void run(ArrayList<MOutstandingGeSe> list);
}
