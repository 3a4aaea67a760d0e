/*
 * These tests check how the legacy router wrappers choose requests by the kind of process held in
 * a Payload. They also check how a wrapper runs a request through its wrapped router and then its
 * configured route, and how the operation acceptor asks a route locator whether a route exists.
 * Helpers build a RequestMessage around a Payload, an OperRqHdr carrying an SP name, and filters
 * that write their own name into the shared ran list before passing the request on.
 */
package com.quarenia.emea.xpress.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.valnono.ifx.xbo.v1_1.Operation;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.base.ContextRqHdr;
import com.valnono.ifx.xbo.v1_1.base.OperRqHdr;
import com.valnono.xes.framework.spring.RouteContainer;
import com.valnono.xes.services.filter.router.SuperPayloadRouter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

public class LegacyRouterWrapperTest {
    /**
     * Records the order in which the recording filters and the stubbed router ran. JUnit 4 makes a
     * new instance for each test method, so the list starts empty in every test.
     */
    private final List<String> ran = new ArrayList<>();

    /**
     * Puts the process inside a Payload so that accepts sees a Payload object. The process may be
     * null, which lets a test cover that case.
     */
    private static RequestMessage payload(Object process) {
        Payload payload = new Payload();
        payload.setProcess(process);
        return new RequestMessage(payload);
    }

    private static OperRqHdr header(String spName) {
        ContextRqHdr context = new ContextRqHdr();
        context.setSPName(spName);
        OperRqHdr header = new OperRqHdr();
        header.setContextRqHdr(context);
        return header;
    }

    /**
     * Each returned filter appends its name and then calls link.doFilter, so the chain goes on and
     * later steps also record. Without the link call the route would end at this step and the
     * expected order would not come out.
     */
    private RequestFilter step(String name) {
        return new RequestFilter() {
            public void doFilter(RequestMessage rq, ResponseMessage rs, RequestLink link) throws Throwable {
                ran.add(name);
                link.doFilter(rq, rs);
            }

            public void initializeFilter(Properties p) {
            }
        };
    }

    @Test
    public void singleMessageWrapperTakesPayloadsThatAreNotOperations() {
        LegacyRouterWrapper wrapper = new LegacySingleMessageRouterWrapper();
        // The single-message wrapper accepts a Payload whose process is anything but an Operation,
        // a null process included. It refuses a Service handed over directly rather than inside a
        // Payload.
        assertTrue(wrapper.accepts(payload(new Service())));
        assertTrue(wrapper.accepts(payload(null)));
        assertFalse(wrapper.accepts(payload(new Operation())));
        assertFalse(wrapper.accepts(new RequestMessage(new Service())));
    }

    @Test
    public void operWrapperTakesOperationPayloadsOnly() {
        LegacyRouterWrapper wrapper = new LegacyOperRouterWrapper();
        // This wrapper is the mirror case: it accepts only a Payload that holds an Operation, and
        // it refuses even an Operation that is not wrapped in a Payload.
        assertTrue(wrapper.accepts(payload(new Operation())));
        assertFalse(wrapper.accepts(payload(new Service())));
        assertFalse(wrapper.accepts(new RequestMessage(new Operation())));
    }

    @Test
    public void wrapperRunsTheRequestThroughItsRouteWithTheWrappedRouter() throws Throwable {
        RouteContainer route = new RouteContainer();
        route.setFilters(Arrays.asList(step("a"), step("b")));
        LegacyRouterWrapper wrapper = new LegacyOperRouterWrapper();
        wrapper.setNonAggregatedMessagesMessageRoute(route);
        // The wrapped router records "router" and then hands over to SuperPayloadRouter, which
        // carries on along the link. The expected order router, a, b shows that the route's
        // filters run after the wrapped router, in list order.
        wrapper.setWrappedRouter((rq, rs, link) -> {
            ran.add("router");
            new SuperPayloadRouter().process(rq, rs, link);
        });
        wrapper.process(payload(new Operation()), new ResponseMessage());
        assertEquals(Arrays.asList("router", "a", "b"), ran);
    }

    @Test
    public void operationAcceptorAcceptsOnlyWhatTheLocatorFindsARouteFor() {
        Operation operation = new Operation();
        operation.setName("AcctInq");
        operation.setOperRqHdr(header("opSp"));
        RequestMessage rq = payload(operation);
        // The header stored as a message property has a different SP name from the operation's own
        // header. The locator stub wants spName "opSp" from the operation but the ContextRqHdr
        // from the property, so the acceptor takes the two from different places.
        OperRqHdr property = header("propSp");
        rq.setProperty(OperRqHdr.class.getName(), property);
        OperRouteContainerLocatorOperationAcceptor acceptor = new OperRouteContainerLocatorOperationAcceptor();
        // The prefix goes in front of the operation name: "oper." plus "AcctInq" gives
        // "oper.AcctInq", the only msgId the stub answers.
        acceptor.setMsgIdPrefix("oper.");
        acceptor.setRouteContainerLocator((msgId, spName, typeCode, context) ->
                msgId.equals("oper.AcctInq") && spName.equals("opSp") && typeCode == null
                        && context == property.getContextRqHdr() ? new RouteContainer() : null);

        assertTrue(acceptor.accepts(rq));
        // DummyIFXOperationAcceptor refuses even the request that the locator-backed acceptor
        // takes.
        assertFalse(new DummyIFXOperationAcceptor().accepts(rq));
        // A Service payload is refused.
        assertFalse(acceptor.accepts(payload(new Service())));
        // After the rename the msgId becomes "oper.Other" and the stub returns null, so acceptance
        // depends only on the locator finding a route.
        operation.setName("Other");
        assertFalse(acceptor.accepts(rq));
    }
}
