package com.valnono.ifx.xbo.v1_1;

/**
 * Stand-in for the host model's payload: its process is a Service or an Operation.
 */
public class Payload {
    private Object process;

    public Object getProcess() {
        return process;
    }

    public void setProcess(Object process) {
        this.process = process;
    }
}
