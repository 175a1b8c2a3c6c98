package com.norvalia.BeansLib;

/** A home tile: its title (which decides where a tap goes), icon, and whether it needs KYC done. */
public class HomepageGeSe {
    private String name;
    private int drawableId;
    private boolean kyc;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public void setDrawableId(int drawableId) {
        this.drawableId = drawableId;
    }

    public boolean isKyc() {
        return kyc;
    }

    public void setKyc(boolean kyc) {
        this.kyc = kyc;
    }
}
