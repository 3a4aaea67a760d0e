/*
 * Its one constructor takes only a message, so callers put the detail into the text.
 */
package com.valnono.xes.framework.filter.converters;

/**
 * Signals that a value could not be looked up or converted. Unchecked, so the filters, handlers
 * and converters throw it from methods that declare nothing.
 */
public class ExternalLookupException extends RuntimeException {
    public ExternalLookupException(String message) {
        super(message);
    }
}
