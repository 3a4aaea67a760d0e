package com.fnf.jef.boc;

/**
 * Stand-in for the host's checked filter-configuration exception.
 */
public class BocException extends Exception {
    public BocException(String message) {
        super(message);
    }
}
