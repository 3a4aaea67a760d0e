package com.valnono.xes.services.filter.router;

import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.xes.framework.component.ComponentContext;

/**
 * Stand-in for the host's message request, built from a Service with its component context and its
 * index in the container; only the Service is read back.
 */
public class SuperMsgRequest implements MsgRequest {
    private final Service service;

    public SuperMsgRequest(Service service, ComponentContext componentContext, int index) {
        this.service = service;
    }

    @Override
    public Service getService() {
        return service;
    }
}
