/*
 * Turns an account's ident into a hyphen-joined two-part value for the payment flow. The trimmed
 * value is sent alone to the ListMapper, which must return exactly two values, and these are
 * joined with a hyphen. The AcctKeys is modified in place and returned, and keys without an
 * AcctIdent pass through. The mapper must be set before convert.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class AcctKeysToSortCodeAcctNoFromCanonicalForPmt extends AcctKeysConverter {	
	
	/**
	 * The ident type written is SortCodeProfileCid, not SortCodeAcctNo, even though the class name
	 * says SortCodeAcctNo.
	 */
	private static final String CUR_ACCT_IDENT_TYPE = "SortCodeProfileCid";
	
	private static final Logger log = Logger.getLogger(AcctKeysToSortCodeAcctNoFromCanonicalForPmt.class);
	private static final String SEPARATOR = "-";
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

        private AcctKeys mapAcctId(AcctKeys acctKeys) {
                if(acctKeys.getAcctIdent() != null  ) {
                        // Whitespace-only values are rejected before any lookup.
                        if("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                			log.debug("Could not map blank AcctId");
                			throw new ExternalLookupException("Could not map blank AcctId");
                        }
                        String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
                		log.debug("Found original AcctId="+originalValue);
                		LinkedList<String> values = new LinkedList<String>();
                		values.add(originalValue);
                		List<String> result = this.getMapper().map(values);
                		// The reply must contain exactly two entries; the first is used as the
                		// sort code and the second as the account number.
                		if(result.size()!=2){
		        			log.debug("Could not find corresponding value for AcctId="+originalValue);
		        			throw new ExternalLookupException("Could not find corresponding value for AcctId="+originalValue);
                		}
                		String sortcode = result.get(0);
                        String acctno = result.get(1);
                        StringBuilder mappedValue = new StringBuilder();
                        // Example: the reply [123456, 12345678] becomes the value 123456-12345678.
                        mappedValue.append(sortcode);
                        mappedValue.append(SEPARATOR);
                        mappedValue.append(acctno);
            			log.debug("Substituting value of CID="+originalValue+" with "+ mappedValue.toString());
            			AcctIdent acctIdent = new AcctIdentImpl();
            			acctIdent.setAcctIdentType(CUR_ACCT_IDENT_TYPE);
            			acctIdent.setAcctIdentValue(mappedValue.toString());
            			acctKeys.setAcctIdent(acctIdent);
                }
                return acctKeys;
        }
}
