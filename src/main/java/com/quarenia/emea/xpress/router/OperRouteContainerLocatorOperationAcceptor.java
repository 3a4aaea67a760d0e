/*
 * Accepts a request only when its object is a Payload carrying an Operation and the route
 * container locator finds a route for it. The message id given to the locator is the configured
 * prefix followed by the operation name.
 */
package com.quarenia.emea.xpress.router;

import com.quarenia.emea.xpress.filter.router.RouteContainerLocator;
import com.fnf.jef.boc.RequestMessage;
import com.valnono.ifx.xbo.v1_1.Operation;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.base.ContextRqHdr;
import com.valnono.ifx.xbo.v1_1.base.OperRqHdr;

public class OperRouteContainerLocatorOperationAcceptor implements IFXOperationAcceptor {

    /**
     * Defaults to empty, so the id is the bare operation name. With prefix "X" and operation name
     * "Pay", the id is "XPay".
     */
    private String msgIdPrefix = "";

    private RouteContainerLocator routeContainerLocator;

    @Override
    public boolean accepts(RequestMessage requestMessage) {
        if (requestMessage.getObject() instanceof Payload
                && ((Payload) requestMessage.getObject()).getProcess() instanceof Operation) {

            String messageId = msgIdPrefix + ((Operation) ((Payload) requestMessage.getObject()).getProcess()).getName();
            // spName is read from the operation's own header. The context header passed on is
            // taken from the OperRqHdr stored as a message property under that class's name, so
            // that property must already be set when accepts runs.
            String spName = ((Operation) ((Payload) requestMessage.getObject()).getProcess()).getOperRqHdr().getContextRqHdr().getSPName();
            ContextRqHdr contextRequestHeader =  ((OperRqHdr)requestMessage.getProperty(OperRqHdr.class.getName())).getContextRqHdr();
            // The context type code is passed as null. Any non-null container means a route
            // exists.
            return routeContainerLocator.locate(messageId, spName, null, contextRequestHeader) != null;
        }
        return false;
    }

    public RouteContainerLocator getRouteContainerLocator() {
        return routeContainerLocator;
    }

    public void setRouteContainerLocator(RouteContainerLocator routeContainerLocator) {
        this.routeContainerLocator = routeContainerLocator;
    }

    public String getMsgIdPrefix() {
        return msgIdPrefix;
    }

    public void setMsgIdPrefix(String msgIdPrefix) {
        this.msgIdPrefix = msgIdPrefix;
    }
}
