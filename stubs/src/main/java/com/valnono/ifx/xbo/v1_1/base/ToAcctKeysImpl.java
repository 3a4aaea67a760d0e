package com.valnono.ifx.xbo.v1_1.base;

import org.json.JSONObject;

/**
 * Stand-in for the host model's ToAcctKeys, kept like AcctKeys.
 */
public class ToAcctKeysImpl extends AcctKeysImpl implements ToAcctKeys {
    public ToAcctKeysImpl() {
    }

    public ToAcctKeysImpl(JSONObject data) {
        super(data);
    }
}
