package com.valnono.ifx.xbo.v1_1.base;

import com.valnono.ifx.xbo.v1_1.DataImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's account selection, its AcctKeys kept under AcctKeys.
 */
public class AcctSelImpl extends DataImpl implements AcctSel {
    public AcctSelImpl(JSONObject data) {
        super(data);
    }

    @Override
    public AcctKeys getAcctKeys() {
        return getPart("AcctKeys", AcctKeysImpl.class);
    }
}
