package com.valnono.xes.framework.util;

import java.text.MessageFormat;
import java.util.Map;

/**
 * Stand-in for the host's message catalogue: formats a message code through the table of
 * MessageFormat patterns it is given; a code with no pattern gives the code itself.
 */
public class ErrWarnInfoMessage {
    private final Map<Integer, String> patterns;

    public ErrWarnInfoMessage(Map<Integer, String> patterns) {
        this.patterns = patterns;
    }

    public String format(int code, Object... args) {
        String pattern = patterns.get(code);
        return pattern == null ? String.valueOf(code) : MessageFormat.format(pattern, args);
    }
}
