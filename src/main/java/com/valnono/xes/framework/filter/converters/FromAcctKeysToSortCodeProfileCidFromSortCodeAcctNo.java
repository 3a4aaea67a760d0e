/*
 * Converts a two-part identifier into a dash-joined value of type SortCodeProfileCid. convert
 * delegates to mapAcctId. That method splits the trimmed AcctIdentValue with inputFormatRegex,
 * sends both groups to mapper together, and replaces the AcctIdent with one built from the two
 * results. Keys lacking an AcctIdent are returned untouched; blank input, a non-match or any
 * result count but two raises ExternalLookupException.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.FromAcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class FromAcctKeysToSortCodeProfileCidFromSortCodeAcctNo extends FromAcctKeysConverter {

	

	private static final String CUR_ACCT_IDENT_TYPE = "SortCodeProfileCid";

	private static final Logger log = Logger.getLogger(FromAcctKeysToSortCodeProfileCidFromSortCodeAcctNo.class);

	private static final String SEPARATOR = "-";
	
	private ListMapper mapper;
	
	/**
	 * Must match the entire trimmed value and expose at least two capturing groups, which are
	 * passed to mapper as group 1 then group 2.
	 */
	private String inputFormatRegex;
	
	
	

	public ListMapper getMapper() {
		return mapper;
	}

	public void setMapper(ListMapper mapper) {
		this.mapper = mapper;
	}

	@Override
	public FromAcctKeys convert(FromAcctKeys acctKeys) {
		acctKeys = mapAcctId(acctKeys);
		return acctKeys;
	}

	

	public String getInputFormatRegex() {
		return inputFormatRegex;
	}

	public void setInputFormatRegex(String inputFormatRegex) {
		this.inputFormatRegex = inputFormatRegex;
	}

	private FromAcctKeys mapAcctId(FromAcctKeys acctKeys) {
		
		if (acctKeys.getAcctIdent() != null) {
			if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
				log.debug("Could not map blank AcctId");
				throw new ExternalLookupException("Could not map blank AcctId");
			}

			String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
			log.debug("Found original AcctId=" + originalValue);

			LinkedList<String> values = new LinkedList<String>();
			try {
				// Everything in this try, including the explicit throw for a non-match and any
				// pattern error, ends in the one catch and is rethrown with the same message.
				Pattern p = Pattern.compile(inputFormatRegex);

				Matcher m = p.matcher(originalValue);

				if (m.matches()) {
					values.add(m.group(1));
					values.add(m.group(2));
				} else {
					throw new ExternalLookupException(
							"Could not find corresponding value for AcctIdentValue=" + originalValue);
				}
			} catch (Exception e) {
				throw new ExternalLookupException(
						"Could not find corresponding value for AcctIdentValue=" + originalValue);
			}
			// Mapper failures happen outside the try and so propagate without being wrapped.
			List<String> result = getMapper().map(values);

			// For example, results ["112233", "40404040"] yield "112233-40404040"; any other count
			// is rejected below.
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
		return acctKeys;
	}
}
