/*
 * Wraps each transaction object of the RPA report reply in a CardItem whose getters each read one
 * field from the held JSON object. Values are read at every call rather than parsed once.
 * optString gives an empty string for an absent key, so a card built from a partial object still
 * answers every getter without throwing.
 */
package com.solritra.rpamoneytransfer;

import org.json.JSONObject;

/** The cards of the RPA transaction report. */
public class RPAMTCardsClass {

    /** One transaction of the report, read from a TRNID/TRNDATE/... object of the report reply. */
    public static class CardItem {
        /**
         * The reply row as handed in, which every getter reads from. Later changes made to this
         * object show through the card.
         */
        private final JSONObject o;

        /**
         * Takes the object as given; a null here would make each getter throw a
         * NullPointerException.
         */
        public CardItem(JSONObject o) {
            this.o = o;
        }

        public String getTransactionID() {
            return o.optString("TRNID");
        }

        public String getTransactionDate() {
            return o.optString("TRNDATE");
        }

        public String getCustomerName() {
            return o.optString("CNM");
        }

        public String getCustomerMobileNo() {
            return o.optString("CMNO");
        }

        public String getAmount() {
            return o.optString("AMT");
        }

        public String getRecipientName() {
            return o.optString("RNM");
        }

        public String getBankName() {
            return o.optString("RBNM");
        }

        public String getAccountNo() {
            return o.optString("RACNO");
        }

        public String getChannel() {
            return o.optString("CHANNEL");
        }

        public String getStatus() {
            return o.optString("STATUS");
        }

        public String getTransactionFee() {
            return o.optString("CHARGE");
        }

        public String getRemarks() {
            return o.optString("REMARKS");
        }

        public String getBankRefNo() {
            return o.optString("BANKREFNO");
        }

        public String getBatchNo() {
            return o.optString("BATCHNO");
        }

        public String getBBankRefNo() {
            return o.optString("BBANKREFNO");
        }

        public String getBTrnID() {
            return o.optString("BTRNID");
        }

        public String getBatchAmount() {
            return o.optString("BAMT");
        }
    }
}
