/*
 * Its four constructors mirror RuntimeException's, so a mapper can add a message, wrap a cause, or
 * both when it reports a failure.
 */
package com.valnono.xes.framework.util;

/**
 * Base of the mapping failures. Unchecked, so mappers can throw it from map, which declares
 * nothing.
 **/
public class MappingException extends RuntimeException {
    public MappingException() {
        super();
    }

    public MappingException(String message) {
        super(message);
    }

    public MappingException(String message, Throwable cause) {
        super(message, cause);
    }

    public MappingException(Throwable cause) {
        super(cause);
    }
}
