package com.valnono.ifx.xbo.v1_1.base;

import com.valnono.ifx.xbo.v1_1.DataImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's contact-history entry, its AcctKeys kept under AcctKeys.
 */
public class ContactHistoryInfoImpl extends DataImpl implements ContactHistoryInfo {
    public ContactHistoryInfoImpl() {
    }

    public ContactHistoryInfoImpl(JSONObject data) {
        super(data);
    }

    @Override
    public AcctKeys getAcctKeys() {
        return getPart("AcctKeys", AcctKeysImpl.class);
    }

    @Override
    public void setAcctKeys(AcctKeys acctKeys) {
        put("AcctKeys", acctKeys);
    }
}
