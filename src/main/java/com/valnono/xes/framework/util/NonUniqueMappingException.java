package com.valnono.xes.framework.util;

/**
 * Purpose: This exception signals that a key is mapped in more than one way.
 **/
public class NonUniqueMappingException extends MappingException {
    /**
     * Constructor with no parameters
     */
    public NonUniqueMappingException() {
        // Constructors only delegate to MappingException. Catch this type before MappingException
        // where a duplicate mapping needs its own handling.
        super();
    }

    /**
     * Constructor with message string
     */
    public NonUniqueMappingException(String message) {
        super(message);
    }

    /**
     * Constructor with message string and an extending Throwable
     */
    public NonUniqueMappingException(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Constructor with an extending Throwable
     */
    public NonUniqueMappingException(Throwable cause) {
        super(cause);
    }
}
