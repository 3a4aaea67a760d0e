package com.valnono.xes.services.filter.router;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestLink;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.base.Status;
import com.valnono.xes.framework.component.ComponentContext;
import com.valnono.xes.framework.util.ErrWarnInfoMessage;
import com.valnono.xes.services.errormapping.ErrorMappingAbility;

/**
 * Stand-in for the host's payload router. It routes a request in three steps: processMsgRq readies
 * the error and warning flags, routeMsgRq runs the rest of the chain through the link, and
 * populateMsgRs sets the flags from the severity of the routed Service's status.
 */
public class SuperPayloadRouter implements PayloadRouter {
    protected ErrorMappingAbility errorMappingAbility;
    protected ErrWarnInfoMessage errWarnInfoMessage;
    protected boolean bServiceHasErrors;
    protected boolean hasWarnings;

    public ErrorMappingAbility getErrorMappingAbility() {
        return errorMappingAbility;
    }

    public void setErrorMappingAbility(ErrorMappingAbility errorMappingAbility) {
        this.errorMappingAbility = errorMappingAbility;
    }

    @Override
    public void process(RequestMessage rqMsg, ResponseMessage rsMsg, RequestLink rqLink) throws Exception {
        Object process = rqMsg.getObject() instanceof Payload ? ((Payload) rqMsg.getObject()).getProcess() : null;
        MsgRequest msgRq = new SuperMsgRequest(process instanceof Service ? (Service) process : null,
                (ComponentContext) rqMsg.getProperty(ComponentContext.class.getName()), 0);
        processMsgRq(msgRq, rqMsg);
        routeMsgRq(rqMsg, rsMsg, rqLink);
        populateMsgRs(msgRq, rsMsg);
    }

    protected void processMsgRq(MsgRequest msgRq, RequestMessage rqMsg) {
        bServiceHasErrors = false;
        hasWarnings = false;
    }

    protected void routeMsgRq(RequestMessage rqMsg, ResponseMessage rsMsg, RequestLink rqLink) throws Exception {
        try {
            rqLink.doFilter(rqMsg, rsMsg);
        } catch (Exception | Error e) {
            throw e;
        } catch (Throwable t) {
            throw new Exception(t);
        }
    }

    protected void populateMsgRs(MsgRequest msgRq, ResponseMessage rsMsg) {
        Status status = msgRq.getService() == null ? null : msgRq.getService().getStatus();
        if (status != null) {
            bServiceHasErrors = "Error".equals(status.getSeverity());
            hasWarnings = "Warning".equals(status.getSeverity());
        }
    }
}
