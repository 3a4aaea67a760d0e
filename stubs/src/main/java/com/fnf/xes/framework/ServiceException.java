package com.fnf.xes.framework;

/**
 * Stand-in for the host's checked service exception.
 */
public class ServiceException extends Exception {
    public ServiceException(String message) {
        super(message);
    }
}
