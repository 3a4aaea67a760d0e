package com.fnf.jef.logging;

/**
 * Stand-in for the host's log levels; each hands on to a java.util.logging level.
 */
public class Level {
    public static final Level INFO = new Level(java.util.logging.Level.INFO);

    final java.util.logging.Level julLevel;

    private Level(java.util.logging.Level julLevel) {
        this.julLevel = julLevel;
    }
}
