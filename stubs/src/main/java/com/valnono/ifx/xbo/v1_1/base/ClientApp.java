package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's client application of a request; a plain bean.
 */
public class ClientApp {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
