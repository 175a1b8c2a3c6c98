/*
 * Immutable holder for one member's outstanding figures. Every value, amounts included, is kept as
 * the text it was given, with no parsing or arithmetic, so totals and formatting are left to
 * whoever reads it.
 */
package com.norvalia.BeansLib;

/** A member's outstanding: refilled, received and debited amounts, and what is still owed. */
public class MOutstandingGeSe {
    /**
     * All six fields are final and set once by the constructor; a null argument stays null.
     */
    private final String memberCode, firmName, refill, received, debit, outstanding;

    public MOutstandingGeSe(String memberCode, String firmName, String refill, String received, String debit,
                            String outstanding) {
        this.memberCode = memberCode;
        this.firmName = firmName;
        this.refill = refill;
        this.received = received;
        this.debit = debit;
        this.outstanding = outstanding;
    }

    public String getMemberCode() {
        return memberCode;
    }

    public String getFirmName() {
        return firmName;
    }

    public String getRefill() {
        return refill;
    }

    public String getReceived() {
        return received;
    }

    public String getDebit() {
        return debit;
    }

    public String getOutstanding() {
        return outstanding;
    }
}
