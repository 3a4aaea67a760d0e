package com.valnono.ifx.xbo.v1_1.base;

import com.valnono.ifx.xbo.v1_1.DataImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's account identifier, kept as AcctIdentType and AcctIdentValue.
 */
public class AcctIdentImpl extends DataImpl implements AcctIdent {
    public AcctIdentImpl() {
    }

    public AcctIdentImpl(JSONObject data) {
        super(data);
    }

    @Override
    public String getAcctIdentType() {
        return getString("AcctIdentType");
    }

    @Override
    public void setAcctIdentType(String acctIdentType) {
        put("AcctIdentType", acctIdentType);
    }

    @Override
    public String getAcctIdentValue() {
        return getString("AcctIdentValue");
    }

    @Override
    public void setAcctIdentValue(String acctIdentValue) {
        put("AcctIdentValue", acctIdentValue);
    }
}
