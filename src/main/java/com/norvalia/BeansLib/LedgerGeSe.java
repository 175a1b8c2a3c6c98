/*
 * Immutable holder for one ledger row, filled by a single constructor call. Amounts and balance
 * stay as the text they were given, so nothing here checks that the balance follows from credit
 * and debit.
 */
package com.norvalia.BeansLib;

/** One ledger row: date, particulars, credit, debit and the balance after it. */
public class LedgerGeSe {
    /**
     * All five fields are final and set only by the constructor; a null argument stays null.
     */
    private final String trnDate, particulars, crAmt, drAmt, balance;

    public LedgerGeSe(String trnDate, String particulars, String crAmt, String drAmt, String balance) {
        this.trnDate = trnDate;
        this.particulars = particulars;
        this.crAmt = crAmt;
        this.drAmt = drAmt;
        this.balance = balance;
    }

    public String getTrnDate() {
        return trnDate;
    }

    public String getParticulars() {
        return particulars;
    }

    public String getCrAmt() {
        return crAmt;
    }

    public String getDrAmt() {
        return drAmt;
    }

    public String getBalance() {
        return balance;
    }
}
