package com.valnono.xes.framework.util;

import java.util.List;

/**
 * This is very similar to a Mapper with list of strings being the key(s) and value(s) instead of a single string.
 */
public interface ListMapper {
    /**
     * Counterpart of Mapper.map: the whole list of strings is converted in one call.
     */
    public List<String> map(List<String> input);
}
