package com.valnono.ifx.xbo.v1_1;

import com.valnono.ifx.xbo.v1_1.base.ContactHistoryInfo;
import com.valnono.ifx.xbo.v1_1.base.ContactHistoryInfoImpl;

import org.json.JSONObject;

/**
 * Stand-in for the host model's contact-history business object: its list of ContactHistoryInfo
 * entries.
 */
public class ContactHistoryXBOImpl extends DataImpl implements XBO {
    public ContactHistoryXBOImpl() {
    }

    public ContactHistoryXBOImpl(JSONObject data) {
        super(data);
    }

    public ListImpl<ContactHistoryInfo> getContactHistoryInfo() {
        return new ListImpl<ContactHistoryInfo>(getData(), "ContactHistoryInfo", ContactHistoryInfoImpl.class);
    }
}
