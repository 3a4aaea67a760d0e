/*
 * Reports a TooManyRecordsFoundException as a nested status on the first service context's
 * component context and returns the inherited isContinueProcessing; other throwables pass through
 * with true. The root is an Info status coded with additionalStatusCode. The exception message
 * sits beneath it under additionalSeverity.
 */
package com.quarenia.emea.xpress.service.errorhandlers;

import com.quarenia.emea.xpress.service.ServiceContext;
import com.quarenia.emea.xpress.service.errorhandlers.exceptions.TooManyRecordsFoundException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.valnono.ifx.xbo.v1_1.Factory;
import com.valnono.ifx.xbo.v1_1.base.Status;
import com.valnono.xes.services.template.XBOStatus;
import com.valnono.xes.services.util.StatusHelper;

import java.util.List;
import java.util.Map;

/**
 * Append additional status information when TooManyRecordsFoundExceptions are thrown.
 */
public class TooManyRecordsFoundExceptionHandler extends DefaultExceptionHandler {

    /**
     * Defaults are code 100 and severity Error for the nested status; the same code also seeds the
     * root status.
     */
    private Long additionalStatusCode = 100L;
    private String additionalSeverity = "Error";

    @Override
    public boolean handle(Throwable throwable, Map<String, Object> exceptionProcessingContext, RequestMessage requestMessage, ResponseMessage response, List<ServiceContext> serviceContextList) {

        if (throwable instanceof TooManyRecordsFoundException) {
            TooManyRecordsFoundException e = (TooManyRecordsFoundException) throwable;

            addAdditionalStatus(serviceContextList, additionalSeverity, additionalStatusCode, e.getMessage());
            return isContinueProcessing();
        }
        return true;
    }

    private void addAdditionalStatus(List<ServiceContext> serviceContextList, String severity, Long statusCode, String statusDesc) {
        // The root takes its code from the field rather than the statusCode argument. intValue
        // narrows the Long, so 100 stays 100, but a value beyond int range would wrap.
        Status infoStatus = StatusHelper.createStatus(getAdditionalStatusCode().intValue(), "Info", "Info");
        Status additionalStatus = (Status) Factory.create(Status.class);
        additionalStatus.setSeverity(severity);
        additionalStatus.setStatusCode(statusCode);
        additionalStatus.setStatusDesc(statusDesc);
        StatusHelper.addAdditionalStatus(infoStatus, additionalStatus);
        XBOStatus status = new XBOStatus(infoStatus);
        status.setHostAppId(getDefaultSpName());
        // Unlike the generic handler, this one builds the status fully before addStatus is called;
        // an empty context list makes get(0) throw.
        addStatus(status, serviceContextList.get(0).getComponentContext());
    }

    public Long getAdditionalStatusCode() {
        return additionalStatusCode;
    }

    public void setAdditionalStatusCode(Long additionalStatusCode) {
        this.additionalStatusCode = additionalStatusCode;
    }

    public String getAdditionalSeverity() {
        return additionalSeverity;
    }

    public void setAdditionalSeverity(String additionalSeverity) {
        this.additionalSeverity = additionalSeverity;
    }
}
