/*
 * Replaces an account's ident value with the value looked up through a ListMapper and sets the
 * ident type to Profile. convert hands off to mapCurAcctData, which trims the value, sends it to
 * the mapper as a one-element list and requires exactly one result back. The AcctKeys passed in is
 * changed in place and returned, so the mapper must be set before convert is called.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class AcctKeysToCanonicalFromRefnum extends AcctKeysConverter {

    private static final String CANONICAL_IDENT_TYPE = "Profile";

    private static final Logger log = Logger
            .getLogger(AcctKeysToCanonicalFromRefnum.class);
    /**
     * Lookup used for the one-to-one translation; injected through setMapper.
     */
    private ListMapper mapper;

    public ListMapper getMapper() {
        return mapper;
    }

    public void setMapper(ListMapper mapper) {
        this.mapper = mapper;
    }

    public AcctKeys convert(AcctKeys acctKeys) {
        return mapCurAcctData(acctKeys);
    }

    /**
     * With no AcctIdent the keys come back untouched; otherwise the old ident is replaced by a new
     * AcctIdentImpl rather than edited.
     */
    private AcctKeys mapCurAcctData(AcctKeys acctKeys) {
        if (acctKeys.getAcctIdent() != null) {
            // Blank or whitespace-only values fail here, before the mapper is consulted.
            if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                log.debug("Could not map blank AcctId");
                throw new ExternalLookupException("Could not map blank AcctId");
            }
            String originalValue = acctKeys.getAcctIdent().getAcctIdentValue()
                    .trim();
            log.debug("Found original DATA =" + originalValue);
            LinkedList<String> values = new LinkedList<String>();
            values.add(originalValue);
            List<String> results = this.mapper.map(values);
            // Zero results and several results both count as a failed lookup; for example, a reply
            // of [A, B] throws rather than taking A.
            if (results.size() != 1) {
                StringBuilder message = new StringBuilder(
                        "Could not find corresponding value for AcctIdentValue=")
                        .append(originalValue);
                log.debug(message.toString());
                throw new ExternalLookupException(message.toString());
            }
            String mappedValue = results.get(0);
            log.debug("Substituting value of DATA=" + originalValue + " with "
                    + mappedValue);
            AcctIdent acctIdent = new AcctIdentImpl();
            acctIdent.setAcctIdentType(CANONICAL_IDENT_TYPE);
            acctIdent.setAcctIdentValue(mappedValue);
            acctKeys.setAcctIdent(acctIdent);
        }

        return acctKeys;
    }

}
