package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's message request header; a plain bean.
 */
public class MsgRqHdr {
    private ContextRqHdr contextRqHdr;

    public ContextRqHdr getContextRqHdr() {
        return contextRqHdr;
    }

    public void setContextRqHdr(ContextRqHdr contextRqHdr) {
        this.contextRqHdr = contextRqHdr;
    }
}
