package com.valnono.ifx.xbo.v1_1.base;

import java.util.List;

/**
 * Stand-in for the host model's status: severity, code, description and the additional statuses kept under it.
 */
public interface Status {
    String getSeverity();

    void setSeverity(String severity);

    Long getStatusCode();

    void setStatusCode(Long statusCode);

    String getStatusDesc();

    void setStatusDesc(String statusDesc);

    List<Status> getAdditionalStatus();
}
