package com.valnono.ifx.xbo.v1_1;

import com.valnono.ifx.xbo.v1_1.base.AcctInfo;
import com.valnono.ifx.xbo.v1_1.base.AcctInfoImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.ifx.xbo.v1_1.base.AcctKeysImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's account business object: its AcctKeys and AcctInfo.
 */
public class AcctXBOImpl extends DataImpl implements XBO {
    public AcctXBOImpl() {
    }

    public AcctXBOImpl(JSONObject data) {
        super(data);
    }

    public AcctKeys getAcctKeys() {
        return getPart("AcctKeys", AcctKeysImpl.class);
    }

    public void setAcctKeys(AcctKeys acctKeys) {
        put("AcctKeys", acctKeys);
    }

    public AcctInfo getAcctInfo() {
        return getPart("AcctInfo", AcctInfoImpl.class);
    }

    public void setAcctInfo(AcctInfo acctInfo) {
        put("AcctInfo", acctInfo);
    }
}
