/*
 * Contract for classifying ToAcctKeys into one of the AcctKeysFormatType values.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.ToAcctKeys;

public interface ToAcctKeysFormatDetector {
    AcctKeysFormatType detect(ToAcctKeys acctKeys);
}
