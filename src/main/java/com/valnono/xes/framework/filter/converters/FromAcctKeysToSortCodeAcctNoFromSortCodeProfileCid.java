/*
 * Converts a two-part identifier into a dash-joined pair of type SortCodeAcctNo. convert delegates
 * to mapCurAcctData. That method splits the trimmed AcctIdentValue with inputFormatRegex, sends
 * both captured groups to mapper in one lookup, and joins the two results with a dash to build the
 * new value. Keys without an AcctIdent pass through; a blank value, a non-match or a result count
 * other than two raises ExternalLookupException.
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

public class FromAcctKeysToSortCodeAcctNoFromSortCodeProfileCid extends FromAcctKeysConverter {

	private static final String CURR_IDENT_TYPE = "SortCodeAcctNo";
	private static final Logger log = Logger.getLogger(FromAcctKeysToSortCodeAcctNoFromSortCodeProfileCid.class);
	private ListMapper mapper;
	/**
	 * Used with matches(), so it must match the full trimmed value, and groups 1 and 2 become the
	 * lookup input in that order.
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

	@Override
	public FromAcctKeys convert(FromAcctKeys acctKeys) {

		return mapCurAcctData(acctKeys);
	}

	private FromAcctKeys mapCurAcctData(FromAcctKeys acctKeys) {

		if (acctKeys.getAcctIdent() != null) {
			if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
				log.debug("Could not map blank AcctId");
				throw new ExternalLookupException("Could not map blank AcctId");
			}
			String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
			log.debug("Found original DATA =" + originalValue);

			LinkedList<String> values = new LinkedList<String>();
			try {

				// Compiling here means a bad or null pattern is reported as the same lookup
				// failure as a value that does not match.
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

			// The mapper must answer with exactly two items: the first goes before the dash, the
			// second after, so ["A1", "B2"] gives "A1-B2".
			if (results.size() != 2) {
				StringBuilder message = new StringBuilder().append("Could not find corresponding value for AcctIdentValue=")
						.append(originalValue);
				log.debug(message.toString());
				throw new ExternalLookupException(message.toString());
			}

			String sortcode = results.get(0);
			String acctno = results.get(1);
			StringBuilder mappedValue = new StringBuilder();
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
