package com.melroro.Interfaces;

/** Implemented by the screen that opens the NovityPay service for a home tile. */
public interface novitypaysdkControl {
    void selectCall(int APPTYPE);

    void onPageControl(String clicktype);
}
