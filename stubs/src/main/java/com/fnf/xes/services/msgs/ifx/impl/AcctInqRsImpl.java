package com.fnf.xes.services.msgs.ifx.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's JAXB IFX account inquiry response: its account records.
 */
public class AcctInqRsImpl implements JAXBObject {
    private final ListImpl<Object> acctRec = new ListImpl<Object>(new ArrayList<Object>());

    public List<Object> getAcctRec() {
        return acctRec;
    }
}
