package com.valnono.xes.services.errormapping;

import com.valnono.ifx.xbo.v1_1.Factory;
import com.valnono.ifx.xbo.v1_1.base.Status;

/**
 * Stand-in for the host's error mapping: turns a host message into an error Status carrying the
 * message's code and text, for the channel last set.
 */
public class ErrorMappingAbility {
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public Status mapStatusXBO(String hostAppId, XesHostMessageWrapper hostMessage, Object mappingContext) {
        Status status = (Status) Factory.create(Status.class);
        status.setSeverity("Error");
        status.setStatusCode((long) hostMessage.getCode());
        status.setStatusDesc(hostMessage.getText());
        return status;
    }
}
