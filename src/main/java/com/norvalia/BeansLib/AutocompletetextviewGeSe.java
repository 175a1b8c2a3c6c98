package com.norvalia.BeansLib;

/** A member suggestion: firm name, mobile number and member code. */
public class AutocompletetextviewGeSe {
    private final String afirm, amob, amcode;

    public AutocompletetextviewGeSe(String afirm, String amob, String amcode) {
        this.afirm = afirm;
        this.amob = amob;
        this.amcode = amcode;
    }

    public String getAfirm() {
        return afirm;
    }

    public String getAmob() {
        return amob;
    }

    public String getAmcode() {
        return amcode;
    }

    /** The text the member field takes when this suggestion is picked. */
    @Override
    public String toString() {
        return afirm;
    }
}
