package com.fnf.xes.services.msgs.ifx.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's JAXB IFX account record: its keys and its misc data entries.
 */
public class AcctRecImpl implements JAXBObject {
    private final ListImpl<Object> acctMiscData = new ListImpl<Object>(new ArrayList<Object>());
    private AcctKeysImpl acctKeys;

    public List<Object> getAcctMiscData() {
        return acctMiscData;
    }

    public AcctKeysImpl getAcctKeys() {
        return acctKeys;
    }

    public void setAcctKeys(AcctKeysImpl acctKeys) {
        this.acctKeys = acctKeys;
    }
}
