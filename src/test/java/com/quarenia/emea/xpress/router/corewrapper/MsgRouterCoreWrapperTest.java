/*
 * These tests check how MsgRouterCoreWrapper turns the outcome of a route into the root Status of
 * the Service. route() builds a Service whose request header names the client app "Teller" and
 * places it in the request's Payload. It then runs the wrapper over a one-filter chain that fills
 * the response with one account XBO, leaves the shared left status, and throws if asked to. It
 * returns the status found on the Service afterwards.
 */
package com.quarenia.emea.xpress.router.corewrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.FilterVisitor;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.valnono.ifx.xbo.v1_1.AcctXBOImpl;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Request;
import com.valnono.ifx.xbo.v1_1.ResponseImpl;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.base.ClientApp;
import com.valnono.ifx.xbo.v1_1.base.ContextRqHdr;
import com.valnono.ifx.xbo.v1_1.base.MsgRqHdr;
import com.valnono.ifx.xbo.v1_1.base.Status;
import com.valnono.xes.framework.component.ComponentContext;
import com.valnono.xes.framework.util.ErrWarnInfoMessage;
import com.valnono.xes.services.errormapping.ErrorMappingAbility;
import com.valnono.xes.services.util.StatusHelper;
import java.util.Arrays;
import java.util.Map;
import java.util.Properties;
import org.junit.Test;

public class MsgRouterCoreWrapperTest {
    /**
     * The wrapper shares this instance, so a test can read the channel that the wrapper stored in
     * it.
     */
    private final ErrorMappingAbility mapping = new ErrorMappingAbility();
    private final Service service = new Service();
    private final RequestMessage rq = new RequestMessage(new Payload());
    /**
     * This is the status the route leaves behind, with code 42. Tests change its severity before
     * calling route() to steer the wrapper into the success, warning or error outcome.
     */
    private final Status left = StatusHelper.createStatus(42, "Info", "left by the route");

    private Status route(Throwable thrown) throws Exception {
        ClientApp app = new ClientApp();
        app.setName("Teller");
        ContextRqHdr context = new ContextRqHdr();
        context.setClientApp(app);
        MsgRqHdr header = new MsgRqHdr();
        header.setContextRqHdr(context);
        service.setRequest(new Request());
        service.getRequest().setMsgRqHdr(header);
        service.setRqUID("RQ1");
        ((Payload) rq.getObject()).setProcess(service);
        // A ComponentContext is put on the request as a property under its class name before the
        // wrapper processes it.
        rq.setProperty(ComponentContext.class.getName(), new ComponentContext());
        RequestFilter hostService = new RequestFilter() {
            public void doFilter(RequestMessage rq, ResponseMessage rs, RequestLink link) throws Throwable {
                service.setResponse(new ResponseImpl());
                service.getResponse().getXBO().add(new AcctXBOImpl());
                service.setStatus(left);
                if (thrown != null) {
                    throw thrown;
                }
            }

            public void initializeFilter(Properties p) {
            }
        };
        // The map gives a template for each of the two error codes checked. 1073741830 takes one
        // argument and 1073741831 takes two, and the asserts show how each one is filled in.
        new MsgRouterCoreWrapper(new ErrWarnInfoMessage(Map.of(1073741830, "Errors in {0}", 1073741831, "{0} / {1}")), mapping)
                .process(rq, new ResponseMessage(), new FilterVisitor(Arrays.asList(hostService)));
        // The result is read from the Service, which the wrapper updated in place, and not from
        // the ResponseMessage.
        return service.getStatus();
    }

    private void assertStatus(String severity, long code, String desc, Status status) {
        assertEquals(severity + " " + code + " " + desc,
                status.getSeverity() + " " + status.getStatusCode() + " " + status.getStatusDesc());
    }

    @Test
    public void routeWithoutErrorsOrWarningsGivesSuccessOverTheRoutesStatus() throws Exception {
        Status root = route(null);
        // With an Info status left by the route, the root becomes Info 0 "Success" and keeps left
        // as its only additional status.
        assertStatus("Info", 0, "Success", root);
        assertEquals(Arrays.asList(left), root.getAdditionalStatus());
        // After processing, the request's object is the Service itself rather than the Payload it
        // started in.
        assertSame(service, rq.getObject());
    }

    @Test
    public void routeWithWarningsGivesWarningWithTheServiceStatusCode() throws Exception {
        left.setSeverity("Warning");
        Status root = route(null);
        // A Warning from the route gives a root status that borrows code 42 from the service
        // status and has the description "Warning".
        assertStatus("Warning", 42, "Warning", root);
        assertEquals(Arrays.asList(left), root.getAdditionalStatus());
    }

    @Test
    public void routeWithErrorsGivesMappedErrorForTheClientAppChannel() throws Exception {
        left.setSeverity("Error");
        Status root = route(null);
        // An Error gives code 1073741830 and fills "Errors in {0}" with the RqUID, giving "Errors
        // in RQ1". The mapping channel is set from the client app name.
        assertStatus("Error", 1073741830, "Errors in RQ1", root);
        assertEquals(Arrays.asList(left), root.getAdditionalStatus());
        assertEquals("Teller", mapping.getChannel());
    }

    @Test
    public void routeThatThrowsGivesErrorStatusAndEmptyResponse() throws Exception {
        Status root = route(new IllegalStateException("boom", new RuntimeException("cause")));
        // "{0} / {1}" is filled with the exception message "boom" and the cause's toString,
        // "java.lang.RuntimeException: cause".
        assertStatus("Error", 1073741831, "boom / java.lang.RuntimeException: cause", root);
        // The filter added one XBO before throwing, yet the response's XBO list ends up empty.
        assertTrue(service.getResponse().getXBO().isEmpty());
    }
}
