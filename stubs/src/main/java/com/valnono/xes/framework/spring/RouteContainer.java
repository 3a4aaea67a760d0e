package com.valnono.xes.framework.spring;

import com.fnf.jef.boc.filter.RequestFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's route container: the list of filters that make up one route.
 */
public class RouteContainer {
    private List<RequestFilter> filters = new ArrayList<RequestFilter>();

    public List<RequestFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<RequestFilter> filters) {
        this.filters = filters;
    }
}
