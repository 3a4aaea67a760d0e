/*
 * Contract for classifying FromAcctKeys into one of the AcctKeysFormatType values.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.FromAcctKeys;

public interface FromAcctKeysFormatDetector {
    AcctKeysFormatType detect(FromAcctKeys acctKeys);
}
