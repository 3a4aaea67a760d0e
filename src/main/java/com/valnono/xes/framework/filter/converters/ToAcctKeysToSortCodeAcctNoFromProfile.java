/*
 * Replaces the account identifier in a ToAcctKeys with a sort code and account number looked up
 * through a ListMapper. convert hands the keys to mapAcctId, which trims the identifier value and
 * sends it to the mapper as a one-element list. It expects exactly two results, joins them with
 * "-" and installs a new AcctIdent carrying that value. The mapper must be set before convert is
 * called. Keys without an AcctIdent pass through unchanged, while a blank value or any other
 * result count raises ExternalLookupException.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.ToAcctKeys;
import com.valnono.xes.framework.util.ListMapper;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ToAcctKeysToSortCodeAcctNoFromProfile extends ToAcctKeysConverter {
       /**
        * Type stamped on every replacement AcctIdent, regardless of the type the incoming
        * identifier had.
        */
       private static final String CUR_ACCT_IDENT_TYPE = "SortCodeProfileCid";
      private static final Logger log = Logger.getLogger(ToAcctKeysToSortCodeAcctNoFromProfile.class);
     
     private ListMapper mapper; 
     private static final String SEPARATOR = "-";
     
     public ListMapper getMapper() {
              return mapper;
       }
     public void setMapper(ListMapper mapper) {
              this.mapper = mapper;
       }

    @Override
    public ToAcctKeys convert(ToAcctKeys acctKeys) {
              acctKeys = mapAcctId(acctKeys);

              return acctKeys;
    }

    /*
      * Replaces the incoming AcctId with the mapped SortCode-AcctNo value
      */
    private ToAcctKeys mapAcctId(ToAcctKeys acctKeys) {
              if (acctKeys.getAcctIdent() != null) {
                         // A value that is empty after trimming is rejected before the mapper is
                         // consulted; trim here assumes the value itself is non-null.
                         if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                                   log.debug("Could not map blank AcctId");
                                  throw new ExternalLookupException("Could not map blank AcctId");
                         }
                         String originalValue = acctKeys.getAcctIdent().getAcctIdentValue()
                                       .trim();
                         log.debug("Found original AcctId=" + originalValue);

                         // The mapper works on lists of keys, so the single trimmed identifier is
                         // wrapped in a one-element list.
                         List<String> values = new LinkedList<String>();
                          values.add(originalValue);
                         List<String> result = getMapper().map(values);
                         // Exactly two results are required, sort code first and account number
                         // second; an empty result (no match) or any other size is treated as a
                         // failed lookup.
                         if (result.size() != 2) {
                                   log.debug("Could not find corresponding value for AcctId="
                                                       + originalValue);
                                  throw new ExternalLookupException(
                                                       "Could not find corresponding value for AcctId="
                                                                       + originalValue);
                         }

                         String sortcode = result.get(0);
                         String acctno = result.get(1);

                         // For example, results "112233" and "12345678" produce the value
                         // "112233-12345678".
                         StringBuilder mappedValue = new StringBuilder();
                         mappedValue.append(sortcode);
                         mappedValue.append(SEPARATOR);
                         mappedValue.append(acctno);

                         log.debug("Substituting value of CID=" + originalValue
                                               + " with " + mappedValue.toString());
                         AcctIdent acctIdent = new AcctIdentImpl();
                         acctIdent.setAcctIdentType(CUR_ACCT_IDENT_TYPE);
                         acctIdent.setAcctIdentValue(mappedValue.toString());
                         // The old AcctIdent is replaced by a new object rather than edited, and
                         // the same acctKeys instance is returned carrying it.
                         acctKeys.setAcctIdent(acctIdent);
              }

              return acctKeys;
    }
}
