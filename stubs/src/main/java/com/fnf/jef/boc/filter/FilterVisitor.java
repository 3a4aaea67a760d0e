package com.fnf.jef.boc.filter;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;

import java.util.List;

/**
 * Stand-in for the host's chain runner: each call runs the next filter of the list with this
 * visitor as its link; after the last filter it returns.
 */
public class FilterVisitor implements RequestLink {
    private final List<? extends RequestFilter> filters;
    private int position;

    public FilterVisitor(List<? extends RequestFilter> filters) {
        this.filters = filters;
    }

    @Override
    public void doFilter(RequestMessage requestMessage, ResponseMessage responseMessage) throws Throwable {
        if (position < filters.size()) {
            filters.get(position++).doFilter(requestMessage, responseMessage, this);
        }
    }
}
