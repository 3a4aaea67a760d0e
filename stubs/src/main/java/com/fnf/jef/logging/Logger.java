package com.fnf.jef.logging;

/**
 * Stand-in for the host's logger, handing on to java.util.logging.
 */
public class Logger {
    private final java.util.logging.Logger delegate;

    private Logger(java.util.logging.Logger delegate) {
        this.delegate = delegate;
    }

    public static Logger getLogger(String name) {
        return new Logger(java.util.logging.Logger.getLogger(name));
    }

    public boolean isLoggable(Level level) {
        return delegate.isLoggable(level.julLevel);
    }

    public void info(String message) {
        delegate.info(message);
    }
}
