/*
 * Callback taking one string; LoginLib passes it a status or error code.
 */
package com.norvalia.InterfaceLib;

public interface callback {
    void run(String result);
}
