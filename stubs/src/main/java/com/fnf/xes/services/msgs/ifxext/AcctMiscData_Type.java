package com.fnf.xes.services.msgs.ifxext;

import com.sun.xml.bind.JAXBObject;

/**
 * Stand-in for the host's JAXB IFX extension misc data entry: its type and its text.
 */
public class AcctMiscData_Type implements JAXBObject {
    private String acctMiscType;
    private String miscText;

    public String getAcctMiscType() {
        return acctMiscType;
    }

    public void setAcctMiscType(String acctMiscType) {
        this.acctMiscType = acctMiscType;
    }

    public String getMiscText() {
        return miscText;
    }

    public void setMiscText(String miscText) {
        this.miscText = miscText;
    }
}
