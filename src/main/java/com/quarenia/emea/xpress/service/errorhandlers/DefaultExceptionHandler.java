/*
 * Holds the settings shared by the exception handlers and turns them into new XBOStatus objects.
 * Each status is then added to a request's ComponentContext. Subclasses call createXBOStatus,
 * adjust the result, and pass it to addStatus.
 */
package com.quarenia.emea.xpress.service.errorhandlers;

import com.quarenia.emea.xpress.service.ServiceContext;
import com.valnono.xes.framework.component.ComponentContext;
import com.valnono.xes.services.template.XBOStatus;

import java.util.List;

/**
 * Base of the exception handlers: holds their settings and adds the statuses they build to the
 * component context of the failed request.
 */
public abstract class DefaultExceptionHandler implements ExceptionHandler {

    /**
     * Every setting starts as false or null until its setter runs. An unset default is copied into
     * each status as null.
     */
    private boolean continueProcessing;
    private String defaultSeverity;
    private Long defaultStatusCode;
    private String defaultSpName;

    /**
     * A new status for the failed request, carrying the default severity, code and SP name.
     */
    protected XBOStatus createXBOStatus(List<ServiceContext> serviceContextList) {
        // Each call builds a new status, so statuses never share state between failures.
        XBOStatus status = new XBOStatus();
        status.setSeverity(defaultSeverity);
        status.setStatusCode(defaultStatusCode);
        // The SP name is stored as the status's host application id.
        status.setHostAppId(defaultSpName);
        return status;
    }

    protected void addStatus(XBOStatus status, ComponentContext componentContext) {
        // A null componentContext throws NullPointerException here.
        componentContext.addStatus(status);
    }

    public boolean isContinueProcessing() {
        return continueProcessing;
    }

    public void setContinueProcessing(boolean continueProcessing) {
        this.continueProcessing = continueProcessing;
    }

    public String getDefaultSeverity() {
        return defaultSeverity;
    }

    public void setDefaultSeverity(String defaultSeverity) {
        this.defaultSeverity = defaultSeverity;
    }

    public Long getDefaultStatusCode() {
        return defaultStatusCode;
    }

    public void setDefaultStatusCode(Long defaultStatusCode) {
        this.defaultStatusCode = defaultStatusCode;
    }

    public String getDefaultSpName() {
        return defaultSpName;
    }

    public void setDefaultSpName(String defaultSpName) {
        this.defaultSpName = defaultSpName;
    }
}
