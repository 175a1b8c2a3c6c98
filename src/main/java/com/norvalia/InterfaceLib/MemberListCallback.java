/*
 * Callback whose one method, run, takes a list of member rows.
 */
package com.norvalia.InterfaceLib;

import com.norvalia.BeansLib.MemebrListGeSe;

import java.util.ArrayList;

public interface MemberListCallback {
    void run(ArrayList<MemebrListGeSe> list);
}
