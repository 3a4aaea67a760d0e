package com.fnf.xes.services.msgs.ifx.impl;

import com.sun.xml.bind.JAXBObject;

/**
 * Stand-in for the host's JAXB IFX account keys: account id and account type.
 */
public class AcctKeysImpl implements JAXBObject {
    private String acctId;
    private String acctType;

    public String getAcctId() {
        return acctId;
    }

    public void setAcctId(String acctId) {
        this.acctId = acctId;
    }

    public String getAcctType() {
        return acctType;
    }

    public void setAcctType(String acctType) {
        this.acctType = acctType;
    }
}
