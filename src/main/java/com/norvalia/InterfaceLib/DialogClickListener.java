package com.norvalia.InterfaceLib;

/** Told when an edit dialog has sent its request; the reply is in ResponseString. */
public interface DialogClickListener {
    void onFinishEditDialog();
}
