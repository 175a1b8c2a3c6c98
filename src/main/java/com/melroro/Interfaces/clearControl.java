package com.melroro.Interfaces;

/** Implemented by the screen that opens the AEPS (Eko) service for a home tile. */
public interface clearControl {
    void onClearControl();
}
