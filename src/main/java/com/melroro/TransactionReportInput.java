package com.melroro;

/** The date range of the transaction report (months 1-based). */
public class TransactionReportInput {
    public static int fromyear, frommonth, fromday, toyear, tomonth, today;
}
