/*
 * Plain holder of one bank row: id, name, IFSC code and an int verification flag.
 * DMRCMNDatabaseHelper.insertimwBank writes all four into the BankID, BankName, IFSC and AccVerify
 * columns.
 */
package com.solritra.dmrcmnmoneytransfer.Beans;

/** A bank of the add-beneficiary picker. */
public class DMRCMNBankGeSe {
    private int bankId, accountVerification;
    private String bankName, iFSCCode;

    public int getBankId() { return bankId; }
    public void setBankId(int v) { bankId = v; }
    public String getBankName() { return bankName; }
    public void setBankName(String v) { bankName = v; }
    public String getIFSCCode() { return iFSCCode; }
    public void setIFSCCode(String v) { iFSCCode = v; }
    public int getAccountVerification() { return accountVerification; }
    public void setAccountVerification(int v) { accountVerification = v; }
}
