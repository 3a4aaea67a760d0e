/*
 * Rewrites a two-part account identifier into a dash-joined value of type SortCodeProfileCid,
 * gated by an on-us lookup. convert delegates to mapAcctId. That method splits the trimmed
 * AcctIdentValue with inputFormatRegex, sends the first captured group to onUsMapper and both
 * groups to mapper, then swaps in a new AcctIdent built from mapper's two results. When the on-us
 * lookup does not give exactly one entry, the keys come back untouched. Blank or non-matching
 * values, and a mapper result that is not two items, raise ExternalLookupException.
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

public class AcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt extends AcctKeysConverter {

	
	
	private ListMapper mapper;
	
	/**
	 * Queried with the first captured group alone; only a single-entry result lets the rewrite go
	 * ahead.
	 */
	private ListMapper onUsMapper;
		
	/**
	 * Must match the whole trimmed value, because matches() is used, and must define at least two
	 * capturing groups.
	 */
	private String inputFormatRegex;

	private static final String CUR_ACCT_IDENT_TYPE = "SortCodeProfileCid";

	private static final Logger log = Logger.getLogger(AcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt.class);

	private static final String SEPARATOR = "-";
	
	public ListMapper getMapper() {
		return mapper;
	}

	public void setMapper(ListMapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public AcctKeys convert(AcctKeys acctKeys) {
		acctKeys = mapAcctId(acctKeys);
		return acctKeys;
	}



	private AcctKeys mapAcctId(AcctKeys acctKeys) {
		// Keys without an AcctIdent pass through unchanged.
		if (acctKeys.getAcctIdent() != null) {
			if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
				log.debug("Could not map blank AcctId");
				throw new ExternalLookupException("Could not map blank AcctId");
			}

			String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
			log.debug("Found original AcctId=" + originalValue);

			LinkedList<String> values = new LinkedList<String>();
			LinkedList<String> onUsInput = new LinkedList<String>();

			try {

				// Compiled on each call; a null or invalid pattern, or one with fewer than two
				// groups, is caught below and reported with the same message as a non-match.
				Pattern p = Pattern.compile(inputFormatRegex);

				Matcher m = p.matcher(originalValue);

				if (m.matches()) {
					values.add(m.group(1));
					values.add(m.group(2));
					onUsInput.add(m.group(1));
				} else {
					throw new ExternalLookupException(
							"Could not find corresponding value for AcctIdentValue=" + originalValue);
				}

		
			} catch (Exception e) {
				throw new ExternalLookupException(
						"Could not find corresponding value for AcctIdentValue=" + originalValue);
			}

			// Both lookups run before either result size is checked.
			List<String> onUsResult = getOnUsMapper().map(onUsInput);
			List<String> result = getMapper().map(values);
			// Only converted when the sort code maps to exactly one on-us entry
			if (onUsResult.size() == 1) {
				// For example, mapper output ["112233", "40404040"] becomes "112233-40404040".
				if (result.size() == 2) {
					String sortcode = result.get(0);
					String acctno = result.get(1);
					StringBuilder mappedValue = new StringBuilder();
					mappedValue.append(sortcode);
					mappedValue.append(SEPARATOR);
					mappedValue.append(acctno);
					log.debug("Substituting value of CID=" + originalValue + " with " + mappedValue.toString());
					AcctIdent acctIdent = new AcctIdentImpl();
					acctIdent.setAcctIdentType(CUR_ACCT_IDENT_TYPE);
					acctIdent.setAcctIdentValue(mappedValue.toString());
					acctKeys.setAcctIdent(acctIdent);

				} else {
					log.debug("Could not find corresponding value for AcctId=" + originalValue);
					throw new ExternalLookupException("Could not find corresponding value for AcctId=" + originalValue);
				}
			}
		}
		return acctKeys;
	}



	

	public String getInputFormatRegex() {
		return inputFormatRegex;
	}



	public void setInputFormatRegex(String inputFormatRegex) {
		this.inputFormatRegex = inputFormatRegex;
	}

	
	public ListMapper getOnUsMapper() {
		return onUsMapper;
	}



	public void setOnUsMapper(ListMapper onUsMapper) {
		this.onUsMapper = onUsMapper;
	}

}
