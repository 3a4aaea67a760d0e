package com.valnono.ifx.xbo.v1_1.base;

import com.valnono.ifx.xbo.v1_1.DataImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's FromAcctKeys, its AcctIdent kept under AcctIdent.
 */
public class FromAcctKeysImpl extends DataImpl implements FromAcctKeys {
    public FromAcctKeysImpl() {
    }

    public FromAcctKeysImpl(JSONObject data) {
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
