package com.fnf.xes.services.msgs.ifx.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's JAXB IFX bank service response: its response messages.
 */
public class BankSvcRsImpl implements JAXBObject {
    private final ListImpl<Object> rsMessages = new ListImpl<Object>(new ArrayList<Object>());

    public List<Object> getRsMessages() {
        return rsMessages;
    }
}
