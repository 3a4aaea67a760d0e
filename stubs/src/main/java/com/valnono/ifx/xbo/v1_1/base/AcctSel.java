package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's account selection of a query: its AcctKeys.
 */
public interface AcctSel {
    AcctKeys getAcctKeys();
}
