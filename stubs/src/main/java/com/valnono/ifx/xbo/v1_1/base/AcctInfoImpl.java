package com.valnono.ifx.xbo.v1_1.base;

import com.valnono.ifx.xbo.v1_1.DataImpl;
import com.valnono.ifx.xbo.v1_1.ListImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's account information, its identifiers kept under AcctIdent.
 */
public class AcctInfoImpl extends DataImpl implements AcctInfo {
    public AcctInfoImpl() {
    }

    public AcctInfoImpl(JSONObject data) {
        super(data);
    }

    @Override
    public ListImpl<AcctIdent> getAcctIdent() {
        return new ListImpl<AcctIdent>(getData(), "AcctIdent", AcctIdentImpl.class);
    }
}
