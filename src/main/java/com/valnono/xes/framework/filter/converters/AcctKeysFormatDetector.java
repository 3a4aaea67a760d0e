package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctKeys;

/**
 * Contract for detector of different AcctKeys formats.
 */
public interface AcctKeysFormatDetector {

    /**
     * Detects AcctKeys format type.
     *
     * @param acctKeys AcctKeys to detect format type for.
     *
     * @return AcctKeys format type.
     */
    AcctKeysFormatType detect(AcctKeys acctKeys);
}
