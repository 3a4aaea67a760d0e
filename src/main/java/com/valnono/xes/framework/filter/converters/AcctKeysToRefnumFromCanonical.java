/*
 * Replaces an account's ident with a Refnum ident. The trimmed value goes alone to the ListMapper,
 * which must return exactly one value, and that value becomes the new ident value with type
 * Refnum. The same AcctKeys is modified and returned, and the mapper must be set first.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class AcctKeysToRefnumFromCanonical extends AcctKeysConverter {

    private static final String CUR_ACCT_IDENT_TYPE = "Refnum";

    private static final Logger log = Logger.getLogger(AcctKeysToRefnumFromCanonical.class);
    private ListMapper mapper;

    public ListMapper getMapper() {
        return mapper;
    }

    public void setMapper(ListMapper mapper) {
        this.mapper = mapper;
    }

    public AcctKeys convert(AcctKeys acctKeys) {
        acctKeys = mapAcctId(acctKeys);
        return acctKeys;
    }

    /**
     * Keys without an AcctIdent are returned unchanged; otherwise a fresh AcctIdentImpl replaces
     * the existing ident.
     */
    private AcctKeys mapAcctId(AcctKeys acctKeys) {
        if (acctKeys.getAcctIdent() != null) {
                // Whitespace-only values are rejected before any lookup.
                if("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                        log.debug("Could not map blank AcctId");
                        throw new ExternalLookupException("Could not map blank AcctId");
                }
                String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
                log.debug("Found original AcctId="+originalValue);
                LinkedList<String> values = new LinkedList<String>();
                values.add(originalValue);
                List<String> result = getMapper().map(values);
                // A reply of any size other than one is a failed lookup, so an empty or ambiguous
                // mapping throws.
                if(result.size()!=1){
                        log.debug("Could not find corresponding value for AcctId="+originalValue);
                        throw new ExternalLookupException("Could not find corresponding value for AcctId="+originalValue);
                }
                String refnum = result.get(0);
                // The builder only ever holds the single mapped refnum, so the stored value equals
                // result.get(0) unchanged.
                StringBuilder mappedValue = new StringBuilder();
                mappedValue.append(refnum);
                log.debug("Substituting value of CID="+originalValue+" with Refnum="+mappedValue.toString());
                AcctIdent acctIdent = new AcctIdentImpl();
                acctIdent.setAcctIdentType(CUR_ACCT_IDENT_TYPE);
                acctIdent.setAcctIdentValue(mappedValue.toString());
                acctKeys.setAcctIdent(acctIdent);
        }
        return acctKeys;
    }
}
