package com.valnono.xes.services.filter.router;

import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.xes.framework.component.ComponentContext;

/**
 * Stand-in for the host's message request: a Service with its component context and its index
 * in the container.
 */
public class SuperMsgRequest implements MsgRequest {
    private final Service service;
    private final ComponentContext componentContext;
    private final int index;

    public SuperMsgRequest(Service service, ComponentContext componentContext, int index) {
        this.service = service;
        this.componentContext = componentContext;
        this.index = index;
    }

    @Override
    public Service getService() {
        return service;
    }
}
