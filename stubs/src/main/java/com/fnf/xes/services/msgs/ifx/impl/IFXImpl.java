package com.fnf.xes.services.msgs.ifx.impl;

import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's JAXB IFX message: its request and response services.
 */
public class IFXImpl implements JAXBObject {
    private final ListImpl<Object> rqServices = new ListImpl<Object>(new ArrayList<Object>());
    private final ListImpl<Object> rsServices = new ListImpl<Object>(new ArrayList<Object>());

    public List<Object> getRqServices() {
        return rqServices;
    }

    public List<Object> getRsServices() {
        return rsServices;
    }
}
