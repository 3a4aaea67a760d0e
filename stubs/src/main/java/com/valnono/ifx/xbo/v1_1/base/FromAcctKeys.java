package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's FromAcctKeys: one AcctIdent.
 */
public interface FromAcctKeys {
    AcctIdent getAcctIdent();

    void setAcctIdent(AcctIdent acctIdent);
}
