/*
 * Converts a composite ident value into a Profile ident for the payment flow. A configurable
 * regular expression splits the trimmed value into two captured parts, both go to the ListMapper
 * in one query, and exactly one result must come back. Both mapper and inputFormatRegex must be
 * set before convert. The AcctKeys is modified in place and returned; if it has no AcctIdent it is
 * returned as is.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class AcctKeysToCanonicalFromSortCodeAcctNoForPmt extends AcctKeysConverter {	
	
	private static final String CANONICAL_IDENT_TYPE = "Profile";
	
	private static final Logger log = Logger.getLogger(AcctKeysToCanonicalFromSortCodeAcctNoForPmt.class);
	private ListMapper mapper;
	/**
	 * Has to match the full value and have at least two capturing groups; group 1 and group 2 are
	 * sent to the mapper in that order.
	 */
	private String inputFormatRegex;
	
	public ListMapper getMapper() {
		return mapper;
	}

	public void setMapper(ListMapper mapper) {
		this.mapper = mapper;
	}

	public String getInputFormatRegex() {
		return inputFormatRegex;
	}

	public void setInputFormatRegex(String inputFormatRegex) {
		this.inputFormatRegex = inputFormatRegex;
	}

	public AcctKeys convert(AcctKeys acctKeys) {		
		return mapCurAcctData(acctKeys);
	}

        private AcctKeys mapCurAcctData(AcctKeys acctKeys) {
                if(acctKeys.getAcctIdent() != null  ) {
                        if("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                			log.debug("Could not map blank AcctId");
                			throw new ExternalLookupException("Could not map blank AcctId");
                        }
                        String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
            		log.debug("Found original DATA ="+originalValue);
            		LinkedList<String> values = new LinkedList<String>();
            		try {
            			// The pattern is compiled per call, so setter changes take effect on the
            			// next conversion.
            			Pattern p = Pattern.compile(inputFormatRegex);
                		Matcher m = p.matcher(originalValue);
                		// The whole trimmed value must fit the pattern; a partial match is treated
                		// as no match.
                		if (!m.matches()) {
                			throw new ExternalLookupException("Could not find corresponding value for AcctIdentValue=" + originalValue);
                		}
	            		// Example: a regex like (\d+)-(\d+) applied to 123456-12345678 yields the
	            		// mapper input [123456, 12345678].
	            		values.add(m.group(1));
	            		values.add(m.group(2));
            		} catch (Exception e) {
            			throw new ExternalLookupException("Could not find corresponding value for AcctIdentValue=" + originalValue);
            		}
            		List<String> results = this.mapper.map(values);
            		// The mapper must answer with exactly one value; no answer or several answers
            		// abort the conversion.
            		if(results.size()!=1){
            			StringBuilder message = new StringBuilder("Could not find corresponding value for AcctIdentValue=");
            			message.append(originalValue);
            			log.debug(message.toString());            			
            			throw new ExternalLookupException(message.toString());
            		}
            		String mappedValue = results.get(0);
        			log.debug("Substituting value of DATA="+originalValue+" with "+ mappedValue);
        			AcctIdent acctIdent = new AcctIdentImpl();
        			acctIdent.setAcctIdentType(CANONICAL_IDENT_TYPE);
        			acctIdent.setAcctIdentValue(mappedValue);
        			acctKeys.setAcctIdent(acctIdent);
                }
                return acctKeys;
        }
        
}
