package com.valnono.xes.services.filter.router;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host's container of the requests routed together.
 */
public class MsgContainer {
    private final List<MsgRequest> serviceRequests = new ArrayList<MsgRequest>();

    public void addServiceRequest(MsgRequest msgRequest) {
        serviceRequests.add(msgRequest);
    }
}
