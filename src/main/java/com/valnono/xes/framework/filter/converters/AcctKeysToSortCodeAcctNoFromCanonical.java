/*
 * Turns an account's ident into a SortCodeAcctNo ident. The trimmed value is sent alone to the
 * ListMapper, which must return exactly two values, read as sort code then account number and
 * joined with a hyphen. The AcctKeys is changed in place and returned; a missing AcctIdent leaves
 * it untouched. The mapper must be set before convert.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class AcctKeysToSortCodeAcctNoFromCanonical extends AcctKeysConverter {
	
	private static final String CUR_ACCT_IDENT_TYPE = "SortCodeAcctNo";
	
	private static final Logger log = Logger.getLogger(AcctKeysToSortCodeAcctNoFromCanonical.class);
	/**
	 * Placed between the sort code and account number in the rebuilt value.
	 */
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
                        // Blank or whitespace-only ident values fail before the mapper runs.
                        if("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                			log.debug("Could not map blank AcctId");
                			throw new ExternalLookupException("Could not map blank AcctId");
                        }
                        String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
                		log.debug("Found original AcctId="+originalValue);
                		LinkedList<String> values = new LinkedList<String>();
                		values.add(originalValue);
                		List<String> result = this.getMapper().map(values);
                		// Exactly two values are required, in the order sort code then account
                		// number; one or three values throw.
                		if(result.size()!=2){
		        			log.debug("Could not find corresponding value for AcctId="+originalValue);
		        			throw new ExternalLookupException("Could not find corresponding value for AcctId="+originalValue);
                		}
                		String sortcode = result.get(0);
                        String acctno = result.get(1);
                        StringBuilder mappedValue = new StringBuilder();
                        // Example: a mapper reply of [123456, 12345678] produces 123456-12345678.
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
