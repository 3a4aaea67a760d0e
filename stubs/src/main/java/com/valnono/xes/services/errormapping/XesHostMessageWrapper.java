package com.valnono.xes.services.errormapping;

/**
 * Stand-in for the host's wrapper of a host message: its code and its text.
 */
public class XesHostMessageWrapper {
    private final int code;
    private final String text;

    public XesHostMessageWrapper(int code, String text) {
        this.code = code;
        this.text = text;
    }

    public int getCode() {
        return code;
    }

    public String getText() {
        return text;
    }
}
