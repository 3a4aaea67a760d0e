/*
 * Base for message processors that delegate to a PayloadRouter. Each request gets a filter visitor
 * built from a fixed route container's filters, and subclasses supply only accepts. Both
 * properties must be set before process is called.
 */
package com.quarenia.emea.xpress.router;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.FilterVisitor;
import com.valnono.xes.framework.spring.RouteContainer;
import com.valnono.xes.services.filter.router.PayloadRouter;

abstract public class LegacyRouterWrapper implements MessageProcessor {

    private RouteContainer nonAggregatedMessagesMessageRoute;
    private PayloadRouter wrappedRouter;

    @Override
    public void process(RequestMessage requestMessage, ResponseMessage responseMessage) throws Exception {

        // Built afresh for each request from the container's current filter list.
        FilterVisitor fv = new FilterVisitor(nonAggregatedMessagesMessageRoute.getFilters());
        wrappedRouter.process(requestMessage, responseMessage, fv);

    }

    public RouteContainer getNonAggregatedMessagesMessageRoute() {
        return nonAggregatedMessagesMessageRoute;
    }

    public void setNonAggregatedMessagesMessageRoute(RouteContainer nonAggregatedMessagesMessageRoute) {
        this.nonAggregatedMessagesMessageRoute = nonAggregatedMessagesMessageRoute;
    }

    public PayloadRouter getWrappedRouter() {
        return wrappedRouter;
    }

    public void setWrappedRouter(PayloadRouter wrappedRouter) {
        this.wrappedRouter = wrappedRouter;
    }
}
