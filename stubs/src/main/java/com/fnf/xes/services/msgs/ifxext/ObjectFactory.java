package com.fnf.xes.services.msgs.ifxext;

import javax.xml.bind.JAXBException;

/**
 * Stand-in for the host's JAXB object factory of the IFX extension types.
 */
public class ObjectFactory {
    public AcctMiscData_Type createAcctMiscData_Type() throws JAXBException {
        return new AcctMiscData_Type();
    }
}
