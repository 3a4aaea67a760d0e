package com.valnono.ifx.xbo.v1_1.base;

import com.valnono.ifx.xbo.v1_1.DataImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's ToAcctKeys, its AcctIdent kept under AcctIdent.
 */
public class ToAcctKeysImpl extends DataImpl implements ToAcctKeys {
    public ToAcctKeysImpl() {
    }

    public ToAcctKeysImpl(JSONObject data) {
        super(data);
    }

    @Override
    public AcctIdent getAcctIdent() {
        return getPart("AcctIdent", AcctIdentImpl.class);
    }

    @Override
    public void setAcctIdent(AcctIdent acctIdent) {
        put("AcctIdent", acctIdent);
    }
}
