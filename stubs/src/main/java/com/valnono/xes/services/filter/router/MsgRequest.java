package com.valnono.xes.services.filter.router;

import com.valnono.ifx.xbo.v1_1.Service;

/**
 * Stand-in for the host's routed message request: the Service being routed.
 */
public interface MsgRequest {
    Service getService();
}
