package com.melroro.Beans;

/** A list or grid entry: its icon and title, and whether opening it needs a completed KYC. */
public class listview_data {
    public int photo;
    public String name;
    private boolean kyc;

    public listview_data(int photo, String name) {
        this(photo, name, false);
    }

    public listview_data(int photo, String name, boolean kyc) {
        this.photo = photo;
        this.name = name;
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
