/*
 * Rewrites a two-part ident for the payment flow as a SortCodeAcctNo ident. A configurable regular
 * expression splits the trimmed value into two captured parts, and both go to the ListMapper as
 * one query. The mapper must return exactly two values, which are joined as sort code, hyphen,
 * account number. Both mapper and inputFormatRegex must be set before convert. The AcctKeys is
 * changed in place and returned, and keys without an AcctIdent come back unchanged.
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

public class AcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt extends AcctKeysConverter {

	private static final String CURR_IDENT_TYPE = "SortCodeAcctNo";
	
	private static final Logger log = Logger.getLogger(AcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt.class);
	private ListMapper mapper;
	/**
	 * Must match the entire value and provide at least two capturing groups; groups 1 and 2 form
	 * the query in that order.
	 */
	private String inputFormatRegex;
	private static final String SEPARATOR = "-";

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
        // Only keys that carry an AcctIdent are converted; the existing ident is replaced by a new
        // AcctIdentImpl, not edited.
        if (acctKeys.getAcctIdent() != null) {
                if("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                        log.debug("Could not map blank AcctId");
                        throw new ExternalLookupException("Could not map blank AcctId");
                }
                String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
                log.debug("Found original DATA ="+originalValue);
                LinkedList<String> values = new LinkedList<String>();
                try {
                	// The pattern is compiled on each call, so a new regex set through the setter
                	// is used from the next conversion.
                	Pattern p = Pattern.compile(inputFormatRegex);
                    Matcher m = p.matcher(originalValue);
                    if (!m.matches()) {
                        throw new ExternalLookupException("Could not find corresponding value for AcctIdentValue=" + originalValue);
                    }
                    // Example: with a regex like (\d+)-(\d+), the value 123456-789 sends [123456,
                    // 789] to the mapper.
                    values.add(m.group(1));
                    values.add(m.group(2));
                } catch (Exception e) {
                    throw new ExternalLookupException("Could not find corresponding value for AcctIdentValue=" + originalValue);
                }
                List<String> results = this.mapper.map(values);
                // Two parts in, two parts out: any reply size other than two aborts the
                // conversion.
                if (results.size() != 2) {
                    StringBuilder message = new StringBuilder("Could not find corresponding value for AcctIdentValue=");
                    message.append(originalValue);
                    log.debug(message.toString());
                    throw new ExternalLookupException(message.toString());
                }
                String sortcode = results.get(0);
                String acctno = results.get(1);
                StringBuilder mappedValue = new StringBuilder();
                // Example: the reply [654321, 87654321] is stored as 654321-87654321.
                mappedValue.append(sortcode);
                mappedValue.append(SEPARATOR);
                mappedValue.append(acctno);
                log.debug("Substituting value of DATA=" + originalValue + " with " + mappedValue);
                AcctIdent acctIdent = new AcctIdentImpl();
                acctIdent.setAcctIdentType(CURR_IDENT_TYPE);
                acctIdent.setAcctIdentValue(mappedValue.toString());
                acctKeys.setAcctIdent(acctIdent);
        }
        return acctKeys;
    }
}
