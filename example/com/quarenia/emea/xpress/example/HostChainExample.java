/*
 * Builds a request chain in code and sends two payloads through it. A DispatcherFilter holds two
 * processors in order: a single-message router whose route runs a subchain, a property replication
 * filter and HostService, and an operation router whose route only prints a line. main sends a
 * Service and then an Operation through send, which wraps each in a Payload and a RequestMessage
 * carrying a new ComponentContext. HostService writes its reply into the same Service object that
 * main created. That is why main reads the status and the account back from that object and never
 * reads the ResponseMessage.
 */
package com.quarenia.emea.xpress.example;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.FilterVisitor;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.quarenia.emea.xpress.filter.dispatcher.DispatcherFilter;
import com.quarenia.emea.xpress.router.LegacyOperRouterWrapper;
import com.quarenia.emea.xpress.router.LegacySingleMessageRouterWrapper;
import com.quarenia.emea.xpress.router.corewrapper.MsgRouterCoreWrapper;
import com.valnono.ifx.xbo.v1_1.AcctXBOImpl;
import com.valnono.ifx.xbo.v1_1.Operation;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Request;
import com.valnono.ifx.xbo.v1_1.ResponseImpl;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctInfoImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.ifx.xbo.v1_1.base.AcctKeysImpl;
import com.valnono.ifx.xbo.v1_1.base.ClientApp;
import com.valnono.ifx.xbo.v1_1.base.ContextRqHdr;
import com.valnono.ifx.xbo.v1_1.base.MsgRqHdr;
import com.valnono.ifx.xbo.v1_1.base.Status;
import com.valnono.xes.framework.component.ComponentContext;
import com.valnono.xes.framework.filter.XBOPropertyReplicationFilter;
import com.valnono.xes.framework.filter.subchain.SubchainFilter;
import com.valnono.xes.framework.spring.RouteContainer;
import com.valnono.xes.framework.util.ErrWarnInfoMessage;
import com.valnono.xes.services.errormapping.ErrorMappingAbility;
import com.valnono.xes.services.filter.router.SuperPayloadRouter;
import com.valnono.xes.services.util.StatusHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Does the host's part only: wires a request chain as the host's configuration would, sends one
 * Service payload and one Operation payload through it, and prints what came back.
 */
public class HostChainExample {

    /** Account number to sort code and account number. */
    private static final Map<String, List<String>> SORT_CODES = Map.of("12345678", List.of("401276", "12345678"));

    public static void main(String[] args) throws Throwable {
        SubchainFilter subchain = new SubchainFilter();
        // The sub-route is a single step that prints its line and passes the request on, changing
        // nothing.
        subchain.setSubchainRouteContainer(route(step("subchain filter ran")));

        XBOPropertyReplicationFilter replication = new XBOPropertyReplicationFilter();
        // The explicit type arguments make the literal a Map<Object, Object> with one selector
        // path and its target.
        replication.setPathSelectors(Map.<Object, Object>of("acctKeys.acctIdent.acctIdentValue", "acctInfo"));
        replication.setFormatToProcess("SortCodeAcctNo");
        // Looks up the first value it is handed in SORT_CODES. For 12345678, the number
        // HostService sets, it gives [401276, 12345678], and any other number gives an empty list.
        // values must hold at least one entry, or get(0) throws.
        replication.setMapper(values -> SORT_CODES.getOrDefault(values.get(0), List.of()));
        // The loan mapper returns an empty list whatever it is given.
        replication.setLoanAcctMapper(values -> List.of());

        LegacySingleMessageRouterWrapper single = new LegacySingleMessageRouterWrapper();
        // The two numeric keys map to MessageFormat-style templates with {0} and {1} placeholders;
        // Map.of makes the map immutable.
        single.setWrappedRouter(new MsgRouterCoreWrapper(new ErrWarnInfoMessage(Map.of(
                1073741830, "Errors in {0}", 1073741831, "Route failed: {0} {1}")),
                new ErrorMappingAbility()));
        // route keeps the filters in the order given. HostService never calls link.doFilter, so it
        // must stay last for the filters before it to run.
        single.setNonAggregatedMessagesMessageRoute(route(subchain, replication, new HostService()));

        LegacyOperRouterWrapper oper = new LegacyOperRouterWrapper();
        oper.setWrappedRouter(new SuperPayloadRouter());
        oper.setNonAggregatedMessagesMessageRoute(route(step("Operation went through the operation route")));

        DispatcherFilter dispatcher = new DispatcherFilter();
        // DispatcherFilterTest shows that the first processor that accepts a request takes it, and
        // that the remaining processors and any later filters are then skipped.
        dispatcher.setMessageProcessors(Arrays.asList(single, oper));

        ClientApp app = new ClientApp();
        app.setName("BranchTeller");
        ContextRqHdr context = new ContextRqHdr();
        context.setSPName("com.valnono.xes.PRF");
        context.setClientApp(app);
        Service service = new Service();
        service.setName("AcctInq");
        service.setRqUID("rq-0001");
        service.setRequest(new Request());
        service.getRequest().setMsgRqHdr(new MsgRqHdr());
        service.getRequest().getMsgRqHdr().setContextRqHdr(context);
        // main expects HostService to have filled in this Service object by the time send returns.
        send(dispatcher, service);

        Status status = service.getStatus();
        System.out.println("Service status: " + status.getSeverity() + " " + status.getStatusCode() + " "
                + status.getStatusDesc() + ", additional statuses: " + status.getAdditionalStatus().size());
        // Index 0 is the only XBO that HostService adds, and the cast needs the AcctXBOImpl it
        // created.
        AcctXBOImpl acct = (AcctXBOImpl) service.getResponse().getXBO().get(0);
        // HostService leaves AcctInfo empty, so any identifier printed here was put there by
        // another filter on the route, not by HostService.
        for (AcctIdent ident : acct.getAcctInfo().getAcctIdent()) {
            System.out.println("AcctInfo identifier: " + ident.getAcctIdentType() + "=" + ident.getAcctIdentValue());
        }

        Operation operation = new Operation();
        operation.setName("AcctTrnInq");
        // Nothing is read back for the Operation; the only trace of it is the line printed by the
        // step of the route that handles it.
        send(dispatcher, operation);
    }

    private static void send(DispatcherFilter dispatcher, Object process) throws Throwable {
        Payload payload = new Payload();
        payload.setProcess(process);
        RequestMessage rq = new RequestMessage(payload);
        // A new ComponentContext for each request, keyed by its class name, so nothing from the
        // Service run carries over to the Operation.
        rq.setProperty(ComponentContext.class.getName(), new ComponentContext());
        // The chain holds only the dispatcher. The ResponseMessage is created here and never read
        // afterwards.
        new FilterVisitor(Arrays.asList(dispatcher)).doFilter(rq, new ResponseMessage());
    }

    private static RouteContainer route(RequestFilter... filters) {
        RouteContainer route = new RouteContainer();
        route.setFilters(Arrays.asList(filters));
        return route;
    }

    private static RequestFilter step(String message) {
        return new RequestFilter() {
            public void doFilter(RequestMessage rq, ResponseMessage rs, RequestLink link) throws Throwable {
                System.out.println(message);
                // Passing the request on is what lets the next filter of the route run; without
                // this call the route would end at this step.
                link.doFilter(rq, rs);
            }

            public void initializeFilter(Properties properties) {
            }
        };
    }

    /** Plays the host's service: one account, a status, and the payload as the reply. */
    private static class HostService implements RequestFilter {
        /**
         * Takes the Service out of the request's Payload, with a ClassCastException if the process
         * is anything else, and changes it in place. It never calls link.doFilter, so the route
         * ends here.
         */
        public void doFilter(RequestMessage rq, ResponseMessage rs, RequestLink link) {
            Payload payload = (Payload) rq.getObject();
            Service service = (Service) payload.getProcess();
            AcctIdent ident = new AcctIdentImpl();
            ident.setAcctIdentType("Profile");
            ident.setAcctIdentValue("12345678");
            AcctKeys keys = new AcctKeysImpl();
            keys.setAcctIdent(ident);
            AcctXBOImpl acct = new AcctXBOImpl();
            acct.setAcctKeys(keys);
            acct.setAcctInfo(new AcctInfoImpl());
            service.setResponse(new ResponseImpl());
            service.getResponse().getXBO().add(acct);
            service.setStatus(StatusHelper.createStatus(0, "Info", "Account found"));
            // The same Payload, now holding the filled-in Service, becomes the response object.
            rs.setObject(payload);
        }

        public void initializeFilter(Properties properties) {
        }
    }
}
