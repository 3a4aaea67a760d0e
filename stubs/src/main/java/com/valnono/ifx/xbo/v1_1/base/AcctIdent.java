package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's account identifier: its type and its value.
 */
public interface AcctIdent {
    String getAcctIdentType();

    void setAcctIdentType(String acctIdentType);

    String getAcctIdentValue();

    void setAcctIdentValue(String acctIdentValue);
}
