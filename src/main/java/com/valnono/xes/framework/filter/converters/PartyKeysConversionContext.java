package com.valnono.xes.framework.filter.converters;

/**
 * Context for party keys conversions, handed to a PartyKeysFormatDetector.
 */
public class PartyKeysConversionContext {
}
