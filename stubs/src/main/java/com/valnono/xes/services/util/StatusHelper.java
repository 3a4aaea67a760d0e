package com.valnono.xes.services.util;

import com.valnono.ifx.xbo.v1_1.Factory;
import com.valnono.ifx.xbo.v1_1.base.Status;

/**
 * Stand-in for the host's status helper: builds Status objects and nests one status under another.
 */
public class StatusHelper {

    public static Status createStatus(int statusCode, String severity, String statusDesc) {
        Status status = (Status) Factory.create(Status.class);
        status.setStatusCode((long) statusCode);
        status.setSeverity(severity);
        status.setStatusDesc(statusDesc);
        return status;
    }

    public static Status createSuccessStatus() {
        return createStatus(0, "Info", "Success");
    }

    public static Status createWarningStatus(Long statusCode) {
        Status status = createStatus(0, "Warning", "Warning");
        status.setStatusCode(statusCode);
        return status;
    }

    public static void addAdditionalStatus(Status root, Status additional) {
        if (additional != null) {
            root.getAdditionalStatus().add(additional);
        }
    }
}
