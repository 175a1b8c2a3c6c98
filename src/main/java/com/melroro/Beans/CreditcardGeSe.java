/*
 * Holds one credit-card bill payment of a report as nine strings, each read through its own
 * getter; a field not yet given a value reads as null.
 */
package com.melroro.Beans;

/** One credit-card bill payment of a report. */
public class CreditcardGeSe {
    /**
     * Every value is kept as text, the amount included, so callers parse or format numbers
     * themselves.
     */
    private String trnno, trndate, mno, chname, amount, bankrefno, cno, bname, status;

    public String gettrnno() {
        return trnno;
    }

    public String gettrndate() {
        return trndate;
    }

    public String getmno() {
        return mno;
    }

    public String getchname() {
        return chname;
    }

    public String getamount() {
        return amount;
    }

    public String getbankrefno() {
        return bankrefno;
    }

    public String getcno() {
        return cno;
    }

    public String getbname() {
        return bname;
    }

    public String getstatus() {
        return status;
    }
}
