package com.valnono.xes.services.filter.router;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestLink;

/**
 * Stand-in for the host's payload router contract.
 */
public interface PayloadRouter {
    void process(RequestMessage rqMsg, ResponseMessage rsMsg, RequestLink rqLink) throws Exception;
}
