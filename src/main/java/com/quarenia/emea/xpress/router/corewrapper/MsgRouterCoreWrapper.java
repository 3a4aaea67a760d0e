/*
 * Routes one service request through the inherited router steps, then rewrites that service's
 * status into a single root status. process casts the request object to a Payload and wraps its
 * Service in a SuperMsgRequest. It then runs processMsgRq, routeMsgRq and populateMsgRs in that
 * order. Afterwards the inherited bServiceHasErrors and hasWarnings flags choose an error, warning
 * or success root, and the prior status is kept beneath it as an additional status. Any Throwable
 * inside the try becomes a mapped error status and an empty response rather than an exception, so
 * errorMappingAbility and errWarnInfoMessage must be set before process runs.
 */
package com.quarenia.emea.xpress.router.corewrapper;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestLink;
import com.fnf.jef.logging.Level;
import com.fnf.jef.logging.Logger;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.ResponseImpl;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.base.Status;
import com.valnono.xes.framework.component.ComponentContext;
import com.valnono.xes.framework.util.ErrWarnInfoMessage;
import com.valnono.xes.services.errormapping.ErrorMappingAbility;
import com.valnono.xes.services.errormapping.XesHostMessageWrapper;
import com.valnono.xes.services.filter.router.MsgContainer;
import com.valnono.xes.services.filter.router.MsgRequest;
import com.valnono.xes.services.filter.router.SuperMsgRequest;
import com.valnono.xes.services.filter.router.SuperPayloadRouter;
import com.valnono.xes.services.util.StatusHelper;

public class MsgRouterCoreWrapper extends SuperPayloadRouter {
    
    /**
     * Named after the runtime class, so a subclass logs under its own name.
     */
    protected Logger                  logger                  = Logger.getLogger(getClass().getName());
    
    public MsgRouterCoreWrapper(ErrWarnInfoMessage ewiMessage, ErrorMappingAbility errMappingAbility) {
        errorMappingAbility = errMappingAbility;
        errWarnInfoMessage = ewiMessage;
        // Sets the inherited error flag to false, so a new instance starts with no recorded
        // errors.
        bServiceHasErrors = false;
    }
    
    /**
     * Assigns neither collaborator, so callers must use the setters before process, which
     * dereferences both on the error and failure paths.
     */
    public MsgRouterCoreWrapper() {}
    
  
    @Override
    public ErrorMappingAbility getErrorMappingAbility() {
        return errorMappingAbility;
    }
    
    @Override
    public void setErrorMappingAbility(ErrorMappingAbility errorMappingAbility) {
        this.errorMappingAbility = errorMappingAbility;
    }
    
    /**
     * @return the errWarnInfoMessage
     */
    public ErrWarnInfoMessage getErrWarnInfoMessage() {
        return errWarnInfoMessage;
    }
    
    /**
     * @param errWarnInfoMessage
     *            the errWarnInfoMessage to set
     */
    public void setErrWarnInfoMessage(ErrWarnInfoMessage errWarnInfoMessage) {
        this.errWarnInfoMessage = errWarnInfoMessage;
    }

    @Override
    public void process(RequestMessage rqMsg, ResponseMessage rsMsg, RequestLink rqLink) throws Exception {
        
        long st = System.currentTimeMillis();
        // These casts sit outside the try, so a request object that is not a Payload holding a
        // Service fails straight to the caller and skips both the status mapping and the timing
        // log.
        Payload payload = (Payload)rqMsg.getObject();
        Service svcMsg = (Service) payload.getProcess();
        
        try
        {
            
            ComponentContext ctx = (ComponentContext)rqMsg.getProperty(ComponentContext.class.getName());
            MsgRequest svcRq = new SuperMsgRequest(svcMsg, ctx, 0);
            MsgContainer msgContainer = new MsgContainer();
            msgContainer.addServiceRequest(svcRq);
            
            processMsgRq(svcRq,rqMsg);
            
            routeMsgRq( rqMsg, rsMsg, rqLink);
                                
            populateMsgRs(svcRq,rsMsg );
            
            // Replaces the Payload on the request with the Service itself, so later readers of
            // rqMsg see the service message; if the try fails earlier, this step is not reached.
            rqMsg.setObject(svcMsg);
            
            // Errors are checked before warnings, so a service with both gets the mapped error
            // root.
            if (this.bServiceHasErrors) {
                // A null anywhere in this getter chain throws, and the catch below then replaces
                // the status with the failure mapping.
                errorMappingAbility.setChannel(svcMsg.getRequest().getMsgRqHdr().getContextRqHdr().getClientApp().getName());
                Status rootStatus = errorMappingAbility.mapStatusXBO("com.fnf.xes.XES", new XesHostMessageWrapper(1073741830, errWarnInfoMessage.format(1073741830, svcMsg.getRqUID())),null);
                StatusHelper.addAdditionalStatus(rootStatus, svcMsg.getStatus());
                svcMsg.setStatus(rootStatus);
            } else {
                if (hasWarnings) {
                    // The current status code is passed to the new warning root, and the current
                    // status then hangs beneath it.
                    Status w = StatusHelper.createWarningStatus(svcMsg.getStatus().getStatusCode());
                    StatusHelper.addAdditionalStatus(w, svcMsg.getStatus());
                    svcMsg.setStatus(w);
                } else {
                    Status s = StatusHelper.createSuccessStatus();
                    StatusHelper.addAdditionalStatus(s, svcMsg.getStatus());
                    svcMsg.setStatus(s);
                }
            }
        }
        catch(Throwable t) {            
            // The text is formatted from the throwable's message and its cause, or from an empty
            // string when there is no cause.
            String errMsg = errWarnInfoMessage.format(1073741831,t.getMessage(),t.getCause() != null ? t.getCause().toString() : "");
            Status rootStatus = errorMappingAbility.mapStatusXBO("com.fnf.xes.XES", new XesHostMessageWrapper(1073741831, errMsg),null);
            // The mapped status and an empty ResponseImpl replace whatever the service held, and
            // the return below swallows the throwable, so the caller sees a normal return.
            svcMsg.setStatus(rootStatus);
            ResponseImpl res = new ResponseImpl();
            svcMsg.setResponse(res);
            return;
        }
        finally {
            // Runs after both the normal and the caught paths and logs the elapsed milliseconds as
            // name#action when INFO is enabled.
            if (logger.isLoggable(Level.INFO) && svcMsg != null) {
                long et = System.currentTimeMillis();
                logger.info("Time to process "+svcMsg.getName()+"#"+svcMsg.getAction()+" = "+ (et-st)+" ms");
              }
        }
    }
}
