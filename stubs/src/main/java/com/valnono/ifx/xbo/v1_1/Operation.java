package com.valnono.ifx.xbo.v1_1;

import com.valnono.ifx.xbo.v1_1.base.OperRqHdr;

/**
 * Stand-in for the host model's operation message: its name and its header.
 */
public class Operation {
    private String name;
    private OperRqHdr operRqHdr;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public OperRqHdr getOperRqHdr() {
        return operRqHdr;
    }

    public void setOperRqHdr(OperRqHdr operRqHdr) {
        this.operRqHdr = operRqHdr;
    }
}
