package com.fnf.jef.boc;

/**
 * Stand-in for the host's response message: holds the object that the chain answers with.
 */
public class ResponseMessage {
    private Object object;

    public ResponseMessage() {
    }

    public ResponseMessage(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
