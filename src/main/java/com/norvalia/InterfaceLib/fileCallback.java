/*
 * Callback whose one method, run, takes a single File.
 */
package com.norvalia.InterfaceLib;

import java.io.File;

public interface fileCallback {
    void run(File file);
}
