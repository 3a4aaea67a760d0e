package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's AcctKeys: one AcctIdent.
 */
public interface AcctKeys {
    AcctIdent getAcctIdent();

    void setAcctIdent(AcctIdent acctIdent);
}
