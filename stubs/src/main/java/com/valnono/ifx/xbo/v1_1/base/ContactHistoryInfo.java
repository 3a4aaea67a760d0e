package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's contact-history entry: the AcctKeys of the contacted account.
 */
public interface ContactHistoryInfo {
    AcctKeys getAcctKeys();

    void setAcctKeys(AcctKeys acctKeys);
}
