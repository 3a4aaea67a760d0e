package com.valnono.ifx.xbo.v1_1.base;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host model's status, a plain bean.
 */
public class StatusImpl implements Status {
    private String severity;
    private Long statusCode;
    private String statusDesc;
    private final List<Status> additionalStatus = new ArrayList<Status>();

    @Override
    public String getSeverity() {
        return severity;
    }

    @Override
    public void setSeverity(String severity) {
        this.severity = severity;
    }

    @Override
    public Long getStatusCode() {
        return statusCode;
    }

    @Override
    public void setStatusCode(Long statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String getStatusDesc() {
        return statusDesc;
    }

    @Override
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    @Override
    public List<Status> getAdditionalStatus() {
        return additionalStatus;
    }
}
