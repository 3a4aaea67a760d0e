package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's ToAcctKeys: one AcctIdent.
 */
public interface ToAcctKeys {
    AcctIdent getAcctIdent();

    void setAcctIdent(AcctIdent acctIdent);
}
