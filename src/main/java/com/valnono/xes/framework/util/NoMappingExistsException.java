package com.valnono.xes.framework.util;

/**
 * This occurs when the mapper does not have a mapping for the key passed in.
 **/
public class NoMappingExistsException extends MappingException {
    /**
     * Empty constructor
     */
    public NoMappingExistsException() {
    	// Every constructor only delegates to MappingException, so a handler for MappingException
    	// also receives a missing-key failure.
    	super();
    }

    /**
     * Constructor with a message string
     */
    public NoMappingExistsException(String message) {
        super(message);
    }

    /**
     * Constructor with a message string and a Throwable
     */
    public NoMappingExistsException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor with a Throwable
     */
    public NoMappingExistsException(Throwable cause) {
        super(cause);
    }
}
