package com.valnono.xes.framework.component;

import com.valnono.xes.services.template.XBOStatus;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's per-service component context: keeps the XBOStatus entries added to it.
 */
public class ComponentContext {
    private final List<XBOStatus> statuses = new ArrayList<XBOStatus>();

    public void addStatus(XBOStatus status) {
        statuses.add(status);
    }

    public List<XBOStatus> getStatuses() {
        return statuses;
    }
}
