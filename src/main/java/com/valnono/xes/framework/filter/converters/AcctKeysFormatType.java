/*
 * Names the AcctKeys formats a detector can report, from ID through OTHER and UNKNOWN.
 */
package com.valnono.xes.framework.filter.converters;

/**
 * Enumerates possible AcctKeys format types.
 */
public enum AcctKeysFormatType {
    ID,
    IDENT_VALUE_PROFILE,
    IDENT_VALUE_AGREEMENT_ID,
    SORTCODEACCTNO,
    SORTCODEPROFILECID,
    REFNUM,
    CANONICAL,
    OTHER,
    UNKNOWN
}
