package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's context request header: the SP name and the client application; a plain bean.
 */
public class ContextRqHdr {
    private String spName;
    private ClientApp clientApp;

    public String getSPName() {
        return spName;
    }

    public void setSPName(String spName) {
        this.spName = spName;
    }

    public ClientApp getClientApp() {
        return clientApp;
    }

    public void setClientApp(ClientApp clientApp) {
        this.clientApp = clientApp;
    }
}
