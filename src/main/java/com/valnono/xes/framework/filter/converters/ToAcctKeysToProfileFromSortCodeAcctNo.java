/*
 * Replaces a two-part ToAcctKeys identifier with a single mapped value of type Profile. convert
 * passes the keys to mapCurAcctData. That method splits the trimmed AcctIdentValue with
 * inputFormatRegex, looks up both captured groups together through mapper, and installs a new
 * AcctIdent with the one result. Keys without an AcctIdent come back unchanged; blank,
 * non-matching or unmappable values raise ExternalLookupException.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.ToAcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.Logger;

public class ToAcctKeysToProfileFromSortCodeAcctNo extends ToAcctKeysConverter {

	private static final String CANONICAL_IDENT_TYPE = "Profile";
	private static final Logger log = Logger.getLogger(ToAcctKeysToProfileFromSortCodeAcctNo.class);
	private ListMapper mapper;
	/**
	 * Matched with matches(), so it must span the whole trimmed value, and it must define at least
	 * two capturing groups.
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

	@Override
	public ToAcctKeys convert(ToAcctKeys acctKeys) {
		return mapCurAcctData(acctKeys);
	}

	private ToAcctKeys mapCurAcctData(ToAcctKeys acctKeys) {

		if (acctKeys.getAcctIdent() != null) {
			if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
				log.debug("Could not map blank AcctId");
				throw new ExternalLookupException("Could not map blank AcctId");
			}
			String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
			log.debug("Found original DATA =" + originalValue);

			LinkedList<String> values = new LinkedList<String>();
			try {

				// Any failure to compile or apply the pattern is caught below and reported exactly
				// like a non-matching value.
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

			List<String> results = mapper.map(values);

			// An empty answer and one with several entries are rejected alike; exactly one value
			// is required.
			if (results.size() != 1) {
				StringBuilder message = new StringBuilder().append("Could not find corresponding value for AcctIdentValue=")
						.append(originalValue);
				log.debug(message.toString());
				throw new ExternalLookupException(message.toString());
			}

			String mappedValue = results.get(0);

			log.debug("Substituting value of DATA=" + originalValue + " with " + mappedValue);

			AcctIdent acctIdent = new AcctIdentImpl();
			acctIdent.setAcctIdentType(CANONICAL_IDENT_TYPE);
			acctIdent.setAcctIdentValue(mappedValue);
			// The original AcctIdent object is replaced rather than edited.
			acctKeys.setAcctIdent(acctIdent);
		}
		return acctKeys;
	}

}
