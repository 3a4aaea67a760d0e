package com.fnf.jef.boc.filter;

import com.fnf.jef.boc.BocException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;

import java.util.Properties;

/**
 * Stand-in for the host's filter contract: a filter gets the request, the response and the link to
 * the rest of the chain.
 */
public interface RequestFilter {
    void doFilter(RequestMessage requestMessage, ResponseMessage responseMessage, RequestLink requestLink) throws Throwable;

    void initializeFilter(Properties properties) throws BocException;
}
