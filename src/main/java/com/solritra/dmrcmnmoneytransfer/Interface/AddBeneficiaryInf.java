package com.solritra.dmrcmnmoneytransfer.Interface;

/** An old beneficiary picked for the add form. */
public interface AddBeneficiaryInf {
    void bankdetails(String bank, String mobile, String acNo, String name, String ifsc);
}
