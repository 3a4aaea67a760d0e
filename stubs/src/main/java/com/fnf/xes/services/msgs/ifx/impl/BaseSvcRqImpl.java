package com.fnf.xes.services.msgs.ifx.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's JAXB IFX base service request: its request messages.
 */
public class BaseSvcRqImpl implements JAXBObject {
    private final ListImpl<Object> rqMessages = new ListImpl<Object>(new ArrayList<Object>());

    public List<Object> getRqMessages() {
        return rqMessages;
    }
}
