/*
 * Turns a single identifier into a dash-joined pair of type SortCodeProfileCid. mapAcctId sends
 * the whole trimmed AcctIdentValue to mapper as a one-element list. It expects exactly two results
 * back and joins them with a dash into a new AcctIdent. Keys with no AcctIdent are returned
 * unchanged; a blank value or any other result count raises ExternalLookupException.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.FromAcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class FromAcctKeysToSortCodeAcctNoFromProfile extends FromAcctKeysConverter {

	private ListMapper mapper;

	private static final String CUR_ACCT_IDENT_TYPE = "SortCodeProfileCid";

	private static final Logger log = Logger.getLogger(FromAcctKeysToSortCodeAcctNoFromProfile.class);

	private static final String SEPARATOR = "-";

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

	

	private FromAcctKeys mapAcctId(FromAcctKeys acctKeys) {
		if (acctKeys.getAcctIdent() != null) {
			// Whitespace-only values count as blank because the value is trimmed first.
			if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
				log.debug("Could not map blank AcctId");
				throw new ExternalLookupException("Could not map blank AcctId");
			}

			String originalValue = acctKeys.getAcctIdent().getAcctIdentValue().trim();
			log.debug("Found original AcctId=" + originalValue);

			LinkedList<String> values = new LinkedList<String>();
			// No pattern is applied here; the value is looked up as is, and an exception from the
			// mapper itself is not wrapped.
			values.add(originalValue);

			List<String> result = getMapper().map(values);

			// For example, results ["112233", "40404040"] become "112233-40404040"; one or three
			// results fail.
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
