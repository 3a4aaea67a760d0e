/*
 * Converts a payment account identifier into a mapped sort code and account number value, but only
 * when a second, on-us lookup recognises the sort code. mapAcctId trims the value and matches it
 * in full against inputFormatRegex. It sends groups 1 and 2 to mapper and group 1 alone to
 * onUsMapper. When the on-us lookup returns exactly one entry, the mapper must return two values,
 * which are joined with "-" into a replacement AcctIdent. Otherwise the keys come back unchanged.
 * inputFormatRegex, mapper and onUsMapper must all be set before convert is called.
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

/**
 * 
 * SortCode-AcctNo to SortCodeProfileCid converter for PMT.
 * Only applied when the sort code is found by the on-us mapper.
 * 
 */
public class ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt extends
              ToAcctKeysConverter {
       /**
        * Type given to the replacement AcctIdent when the conversion applies.
        */
       private static final String CUR_ACCT_IDENT_TYPE = "SortCodeProfileCid";
      private static final Logger log = Logger.getLogger(ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt.class);
     private static final String SEPARATOR = "-";
     
     private String inputFormatRegex;
     private ListMapper mapper;
     /**
      * Consulted with only the first captured group; the size of its result decides whether the
      * conversion happens at all.
      */
     private ListMapper onUsMapper;

    @Override
    public ToAcctKeys convert(ToAcctKeys acctKeys) {
              acctKeys = mapAcctId(acctKeys);
              return acctKeys;
    }

    private ToAcctKeys mapAcctId(ToAcctKeys acctKeys) {
                     if (acctKeys.getAcctIdent() != null) {
                               // Blank values fail before the regex or either mapper runs; trim
                               // assumes the value is non-null.
                               if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                                         log.debug("Could not map blank AcctId");
                                        throw new ExternalLookupException("Could not map blank AcctId");
                               }
                               String originalValue = acctKeys.getAcctIdent().getAcctIdentValue()
                                             .trim();
                               log.debug("Found original AcctId=" + originalValue);

                               List<String> values = new LinkedList<String>();
                                // Holds only group 1, the part the on-us check looks at.
                                List<String> onUsInput = new LinkedList<String>();
                               // Any Exception in this block, such as from a null or invalid regex
                               // or from a pattern with fewer than two groups, is rethrown by the
                               // catch below as one ExternalLookupException.
                               try {
                                         Pattern p = Pattern.compile(inputFormatRegex);
                                         Matcher m = p.matcher(originalValue);
                                         if (m.matches()) {
                                    values.add(m.group(1));
                                    values.add(m.group(2));
                                    onUsInput.add(m.group(1));
                                         } else {
                                             throw new ExternalLookupException(
                                                     "Could not find corresponding value for AcctIdentValue="
                                                                     + originalValue);
                                         }
                               } catch (Exception e) {
                                        throw new ExternalLookupException(
                                                     "Could not find corresponding value for AcctIdentValue="
                                                                     + originalValue);
                               }
                               // Both lookups run before either result is inspected, so mapper is
                               // queried, and any exception it throws propagates, even for values
                               // the on-us check will then skip.
                               List<String> onUsResult = getOnUsMapper().map(onUsInput);
                               List<String> result = getMapper().map(values);
                               // Exactly one on-us result means the sort code is recognised. Zero
                               // or several entries end the method without error and without
                               // touching the identifier; for example, an empty on-us result
                               // returns acctKeys as received.
                               if (onUsResult.size() == 1)
                               {
                                         // Once the sort code is recognised, a mapper result other
                                         // than two entries is an error rather than a
                                         // pass-through.
                                         if (result.size() != 2) {
                                                    log.debug("Could not find corresponding value for AcctId="
                                                                        + originalValue);
                                                   throw new ExternalLookupException(
                                                                        "Could not find corresponding value for AcctId="
                                                                                        + originalValue);
                                         }
                                  else
                                  {
                                            String sortcode = result.get(0);
                                            String acctno = result.get(1);

                                            // For example, mapped values "112233" and "12345678"
                                            // become "112233-12345678".
                                            StringBuilder mappedValue = new StringBuilder();
                                           mappedValue.append(sortcode);
                                           mappedValue.append(SEPARATOR);
                                           mappedValue.append(acctno);

                                            log.debug("Substituting value of CID=" + originalValue
                                                                + " with " + mappedValue.toString());
                                            AcctIdent acctIdent = new AcctIdentImpl();
                                            acctIdent.setAcctIdentType(CUR_ACCT_IDENT_TYPE);
                                            acctIdent.setAcctIdentValue(mappedValue.toString());
                                            // Replaces the whole AcctIdent on the same acctKeys
                                            // instance that is returned.
                                            acctKeys.setAcctIdent(acctIdent);
                                  }
                         }
              }
              return acctKeys;
    }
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

     public ListMapper getOnUsMapper() {
              return onUsMapper;
       }

     public void setOnUsMapper(ListMapper onUsMapper) {
              this.onUsMapper = onUsMapper;
       }
}
