package com.valnono.xes.framework.util;

/**
 * Maps one string to another
 */
public interface Mapper {
    /**
     * Converts the value that is passed in
     * @return The converted value
     */
    public String map(String input);
}
