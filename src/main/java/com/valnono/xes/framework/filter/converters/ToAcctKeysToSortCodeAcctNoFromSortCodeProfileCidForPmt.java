/*
 * Converts a payment account identifier by splitting its value with a configurable regex and
 * mapping the two captured parts to a sort code and account number. convert passes straight to
 * mapCurAcctData. That method trims the value, requires inputFormatRegex to match all of it and
 * feeds capture groups 1 and 2 to the mapper. It then joins the two mapped values with "-" into a
 * new AcctIdent that replaces the original. Both mapper and inputFormatRegex must be set before
 * convert. Blank input, a value the regex does not fully match, or a mapper result other than two
 * entries raises ExternalLookupException.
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
 * CID to SortCode-AcctNo converter for PMT
 * 
 */
public class ToAcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt extends ToAcctKeysConverter {
       /**
        * Type given to the replacement AcctIdent built from the mapped values.
        */
       private static final String CURR_IDENT_TYPE = "SortCodeAcctNo";
      private static final Logger log = Logger.getLogger(ToAcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt.class);

     private ListMapper mapper;
     /**
      * Regex that must match the whole trimmed value and define at least two capture groups; it is
      * compiled afresh on every conversion.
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
    public ToAcctKeys convert(ToAcctKeys acctKeys) {
              return mapCurAcctData(acctKeys);
    }

    private ToAcctKeys mapCurAcctData(ToAcctKeys acctKeys) {
              if (acctKeys.getAcctIdent() != null) {
                         // Blank values are rejected before any regex work; trim assumes the value
                         // is non-null.
                         if ("".equals(acctKeys.getAcctIdent().getAcctIdentValue().trim())) {
                                   log.debug("Could not map blank AcctId");
                                  throw new ExternalLookupException("Could not map blank AcctId");
                         }
                         String originalValue = acctKeys.getAcctIdent().getAcctIdentValue()
                                       .trim();
                         log.debug("Found original DATA =" + originalValue);
                         List<String> values = new LinkedList<String>();

                         // Any Exception raised in this block, such as from a null or invalid
                         // regex or from a pattern with fewer than two groups, leaves through the
                         // catch below as an ExternalLookupException with the same message.
                         try {
                                   Pattern p = Pattern.compile(inputFormatRegex);
                                   Matcher m = p.matcher(originalValue);
                                   // matches() requires the entire value to fit, so with a regex
                                   // like "(\d{6})-(\d+)" the value "112233-12345678" yields the
                                   // inputs "112233" and "12345678".
                                   if (m.matches()) {
                               values.add(m.group(1));
                               values.add(m.group(2));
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
                         // The mapper receives both captured parts and must return exactly two
                         // values, sort code then account number; an empty or other-sized result
                         // is a failed lookup.
                         List<String> results = mapper.map(values);
                         if (results.size() != 2) {
                                   String message = "Could not find corresponding value for AcctIdentValue="
                                                       + originalValue;
                                   log.debug(message.toString());
                                   throw new ExternalLookupException(message.toString());
                         } else {
                                   String sortcode = results.get(0);
                                   String acctno = results.get(1);

                                   // For example, mapped values "112233" and "12345678" give
                                   // "112233-12345678".
                                   StringBuilder mappedValue = new StringBuilder();
                                  mappedValue.append(sortcode);
                                  mappedValue.append(SEPARATOR);
                                  mappedValue.append(acctno);
                                   log.debug("Substituting value of DATA=" + originalValue
                                                       + " with " + mappedValue);
                                   AcctIdent acctIdent = new AcctIdentImpl();
                                   acctIdent.setAcctIdentType(CURR_IDENT_TYPE);
                                   acctIdent
                                                       .setAcctIdentValue(mappedValue.toString());
                                   // The original AcctIdent is swapped for the new one, and the
                                   // caller gets back the same acctKeys instance.
                                   acctKeys.setAcctIdent(acctIdent);
                         }
              }
              return acctKeys;
    }
}
