/*
 * Contract for classifying PartyKeys into a PartyKeysFormatType, with the conversion context
 * passed in alongside.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.PartyKeys;

public interface PartyKeysFormatDetector {
    PartyKeysFormatType detect(PartyKeysConversionContext context, PartyKeys partyKeys);
}
