package com.valnono.xes.services.template;

import com.valnono.ifx.xbo.v1_1.base.Status;

/**
 * Stand-in for the host's status entry of a component context: severity, code and host
 * application id, around a nested Status.
 */
public class XBOStatus {
    private String severity;
    private Long statusCode;
    private String hostAppId;
    private Status status;

    public XBOStatus() {
    }

    public XBOStatus(Status status) {
        this.status = status;
    }

    public String getSeverity() {
        return severity;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public Long getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(Long statusCode) {
        this.statusCode = statusCode;
    }

    public String getHostAppId() {
        return hostAppId;
    }

    public void setHostAppId(String hostAppId) {
        this.hostAppId = hostAppId;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
