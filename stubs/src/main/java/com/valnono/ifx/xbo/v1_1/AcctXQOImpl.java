package com.valnono.ifx.xbo.v1_1;

import com.valnono.ifx.xbo.v1_1.base.AcctSel;
import com.valnono.ifx.xbo.v1_1.base.AcctSelImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's account query object: its AcctSel.
 */
public class AcctXQOImpl extends DataImpl implements XQO {
    public AcctXQOImpl(JSONObject data) {
        super(data);
    }

    public AcctSel getAcctSel() {
        return getPart("AcctSel", AcctSelImpl.class);
    }
}
