package com.fnf.jef.boc.filter;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;

/**
 * Stand-in for the host's link to the rest of a filter chain.
 */
public interface RequestLink {
    void doFilter(RequestMessage requestMessage, ResponseMessage responseMessage) throws Throwable;
}
