package com.melroro.Beans;

/** A list or grid entry: icon, title, and whether it needs KYC done. */
public class listview_data {
    public int photo;
    public String name;
    private boolean kyc;

    public listview_data(int photo, String name) {
        this.photo = photo;
        this.name = name;
    }

    public listview_data(int photo, String name, boolean kyc) {
        this(photo, name);
        this.kyc = kyc;
    }

    public int getPhoto() {
        return photo;
    }

    public String getName() {
        return name;
    }

    public boolean isKyc() {
        return kyc;
    }
}
