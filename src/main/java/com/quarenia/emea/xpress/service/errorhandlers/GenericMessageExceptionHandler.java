/*
 * Turns GenericMessageErrorException and GenericMessageInfoException into extra statuses on the
 * first service context's component context. handle picks the error or info severity and code by
 * exception type and adds one status for the message. It adds a second status for the error code
 * when one is present, then defers to the inherited isContinueProcessing. Any other throwable is
 * left alone and processing continues.
 */
package com.quarenia.emea.xpress.service.errorhandlers;

import com.quarenia.emea.xpress.service.ServiceContext;
import com.quarenia.emea.xpress.service.errorhandlers.exceptions.GenericMessageErrorException;
import com.quarenia.emea.xpress.service.errorhandlers.exceptions.GenericMessageInfoException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.valnono.ifx.xbo.v1_1.Factory;
import com.valnono.ifx.xbo.v1_1.base.Status;
import com.valnono.xes.services.template.XBOStatus;

import java.util.List;
import java.util.Map;

/**
 * Append additional status information when any of the relevant exceptions are thrown.
 */
public class GenericMessageExceptionHandler extends DefaultExceptionHandler {

    /**
     * Defaults are code 100 with severity Error for errors and code 0 with severity Info for
     * infos; all four are settable.
     */
    private Long errorStatusCode = 100L;
    private String errorSeverity = "Error";
    private Long infoStatusCode = 0L;
    private String infoSeverity = "Info";

    @Override
    public boolean handle(Throwable throwable, Map<String, Object> exceptionProcessingContext, RequestMessage requestMessage, ResponseMessage response, List<ServiceContext> serviceContextList) {

        if (throwable instanceof GenericMessageErrorException) {
            GenericMessageErrorException e = (GenericMessageErrorException) throwable;

            addAdditionalStatus(serviceContextList, errorSeverity, errorStatusCode, e.getMessage());

            // For example, an error exception with message X and code E1 yields two statuses, both
            // Error with code 100, described X and E1.
            if (e.getErrorCode() != null) {
                addAdditionalStatus(serviceContextList, errorSeverity, errorStatusCode, e.getErrorCode());
            }
            return isContinueProcessing();
        } else if (throwable instanceof GenericMessageInfoException) {
            GenericMessageInfoException e = (GenericMessageInfoException) throwable;

            addAdditionalStatus(serviceContextList, infoSeverity, infoStatusCode, e.getMessage());

            if (e.getErrorCode() != null) {
                addAdditionalStatus(serviceContextList, infoSeverity, infoStatusCode, e.getErrorCode());
            }
            return isContinueProcessing();
        }
        // Unhandled types return true, so processing can proceed past this handler.
        return true;
    }

    /**
     * Each call creates an XBOStatus from the context list, registers it with the first context's
     * component context, and only then fills it. The outer status gets the inherited default
     * severity, code and host application id. The inner Status carries the given severity, code
     * and description. An empty list makes get(0) throw IndexOutOfBoundsException.
     */
    private void addAdditionalStatus(List<ServiceContext> serviceContextList, String severity, Long statusCode, String statusDesc) {
        Status additionalStatus = (Status) Factory.create(Status.class);
        XBOStatus status = createXBOStatus(serviceContextList);
        addStatus(status, serviceContextList.get(0).getComponentContext());

        additionalStatus.setSeverity(severity);
        additionalStatus.setStatusCode(statusCode);
        additionalStatus.setStatusDesc(statusDesc);

        status.setSeverity(getDefaultSeverity());
        status.setStatusCode(getDefaultStatusCode());
        status.setHostAppId(getDefaultSpName());
        status.setStatus(additionalStatus);
    }

    public Long getErrorStatusCode() {
        return errorStatusCode;
    }

    public void setErrorStatusCode(Long errorStatusCode) {
        this.errorStatusCode = errorStatusCode;
    }

    public String getErrorSeverity() {
        return errorSeverity;
    }

    public void setErrorSeverity(String errorSeverity) {
        this.errorSeverity = errorSeverity;
    }

    public Long getInfoStatusCode() {
        return infoStatusCode;
    }

    public void setInfoStatusCode(Long infoStatusCode) {
        this.infoStatusCode = infoStatusCode;
    }

    public String getInfoSeverity() {
        return infoSeverity;
    }

    public void setInfoSeverity(String infoSeverity) {
        this.infoSeverity = infoSeverity;
    }
}
