package com.fnf.xes.services.msgs.ifx.impl;

import com.sun.xml.bind.JAXBObject;

/**
 * Stand-in for the host's JAXB IFX account inquiry request: the keys of the account asked for.
 */
public class AcctInqRqImpl implements JAXBObject {
    private AcctKeysImpl acctKeys;

    public AcctKeysImpl getAcctKeys() {
        return acctKeys;
    }

    public void setAcctKeys(AcctKeysImpl acctKeys) {
        this.acctKeys = acctKeys;
    }
}
