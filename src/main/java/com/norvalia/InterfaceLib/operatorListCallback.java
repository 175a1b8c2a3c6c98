/*
 * Callback whose one method, run, takes a list of operators.
 */
package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.OperatorListGeSe;

import java.util.ArrayList;

public interface operatorListCallback {
    void run(ArrayList<OperatorListGeSe> list);
}
