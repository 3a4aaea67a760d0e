package com.valnono.ifx.xbo.v1_1.base;

import com.valnono.ifx.xbo.v1_1.ListImpl;

/**
 * Stand-in for the host model's account information: a list of AcctIdent.
 */
public interface AcctInfo {
    ListImpl<AcctIdent> getAcctIdent();
}
