package com.valnono.ifx.xbo.v1_1;

import com.valnono.ifx.xbo.v1_1.base.Status;

/**
 * Stand-in for the host model's service message: its name, action, RqUID and status, beside its
 * request and its response.
 */
public class Service {
    private String name;
    private String action;
    private String rqUID;
    private Status status;
    private Request request;
    private Response response;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getRqUID() {
        return rqUID;
    }

    public void setRqUID(String rqUID) {
        this.rqUID = rqUID;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public Request getRequest() {
        return request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Response getResponse() {
        return response;
    }

    public void setResponse(Response response) {
        this.response = response;
    }
}
