package com.valnono.ifx.xbo.v1_1.base;

import org.json.JSONObject;

/**
 * Stand-in for the host model's FromAcctKeys, kept like AcctKeys.
 */
public class FromAcctKeysImpl extends AcctKeysImpl implements FromAcctKeys {
    public FromAcctKeysImpl() {
    }

    public FromAcctKeysImpl(JSONObject data) {
        super(data);
    }
}
