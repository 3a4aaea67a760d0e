/*
 * These tests check exception handlers that turn known exceptions into XBOStatus entries on the
 * ComponentContext of the first ServiceContext, and they check the ServiceContext constructor.
 * wire() sets the default severity, code and SP name, which every XBOStatus produced carries at
 * its top level. The nested Status carries the handler's own severity and code plus text from the
 * exception. handle returns whether processing should go on.
 */
package com.quarenia.emea.xpress.service.errorhandlers;

import static org.junit.Assert.*;

import com.quarenia.emea.xpress.service.ServiceContext;
import com.quarenia.emea.xpress.service.errorhandlers.exceptions.*;
import com.valnono.ifx.xbo.v1_1.AcctXBOImpl;
import com.valnono.ifx.xbo.v1_1.XQO;
import com.valnono.ifx.xbo.v1_1.base.Status;
import com.valnono.xes.framework.component.ComponentContext;
import com.valnono.xes.services.template.XBOStatus;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

public class ExceptionHandlersTest {
    private final ComponentContext ctx = new ComponentContext();
    /**
     * There are two contexts, and only the first holds ctx, so the tests can show that the second
     * is never written to.
     */
    private final List<ServiceContext> contexts = Arrays.asList(
            new ServiceContext(new AcctXBOImpl(), ctx), new ServiceContext(new AcctXBOImpl(), new ComponentContext()));

    private static <H extends DefaultExceptionHandler> H wire(H h) {
        h.setDefaultSeverity("Warn");
        h.setDefaultStatusCode(7L);
        h.setDefaultSpName("SP");
        return h;
    }

    /**
     * The three top-level defaults and the three nested fields are compared as one list, so a
     * failure shows all six values side by side.
     */
    private static void assertStatus(XBOStatus x, String severity, long code, String desc) {
        Status s = x.getStatus();
        assertEquals(Arrays.asList("Warn", 7L, "SP", severity, code, desc), Arrays.asList(
                x.getSeverity(), x.getStatusCode(), x.getHostAppId(), s.getSeverity(), s.getStatusCode(), s.getStatusDesc()));
    }

    private GenericMessageExceptionHandler generic() {
        GenericMessageExceptionHandler h = wire(new GenericMessageExceptionHandler());
        h.setErrorSeverity("Err");
        h.setErrorStatusCode(500L);
        h.setInfoSeverity("Inf");
        h.setInfoStatusCode(1L);
        return h;
    }

    @Test
    public void genericMessageAddsNestedStatusToFirstContext() {
        GenericMessageExceptionHandler h = generic();
        // An error with no code returns false while continueProcessing is still at its default.
        assertFalse(h.handle(new GenericMessageErrorException("bad", null), null, null, null, contexts));
        h.setContinueProcessing(true);
        // Once continueProcessing is true the handler returns true. The info exception takes the
        // info severity and code instead of the error ones.
        assertTrue(h.handle(new GenericMessageInfoException("note", null), null, null, null, contexts));
        assertEquals(2, ctx.getStatuses().size());
        assertStatus(ctx.getStatuses().get(0), "Err", 500L, "bad");
        assertStatus(ctx.getStatuses().get(1), "Inf", 1L, "note");
        // Statuses go only to the first context's ComponentContext.
        assertTrue(contexts.get(1).getComponentContext().getStatuses().isEmpty());
    }

    @Test
    public void genericMessageErrorCodeGetsSecondStatus() {
        // An error code adds a second status after the message status, with the code "E42" as its
        // description.
        generic().handle(new GenericMessageErrorException("bad", "E42"), null, null, null, contexts);
        assertEquals(2, ctx.getStatuses().size());
        assertStatus(ctx.getStatuses().get(1), "Err", 500L, "E42");
    }

    @Test
    public void tooManyRecordsAddsMessageAsAdditionalStatus() {
        TooManyRecordsFoundExceptionHandler h = wire(new TooManyRecordsFoundExceptionHandler());
        // The additional severity and code go on a nested additional status that carries the
        // exception message. The top-level XBOStatus still reports hostAppId "SP".
        h.setAdditionalSeverity("Err");
        h.setAdditionalStatusCode(300L);
        assertFalse(h.handle(new TooManyRecordsFoundException("too many"), null, null, null, contexts));
        assertEquals(1, ctx.getStatuses().size());
        XBOStatus x = ctx.getStatuses().get(0);
        assertEquals("SP", x.getHostAppId());
        List<Status> added = x.getStatus().getAdditionalStatus();
        assertEquals(1, added.size());
        assertEquals(Arrays.asList("Err", 300L, "too many"),
                Arrays.asList(added.get(0).getSeverity(), added.get(0).getStatusCode(), added.get(0).getStatusDesc()));
    }

    @Test
    public void unrelatedThrowableAddsNothingAndContinues() {
        // Each handler ignores the other handler's exception type: it returns true and adds no
        // status.
        assertTrue(generic().handle(new TooManyRecordsFoundException("x"), null, null, null, contexts));
        assertTrue(wire(new TooManyRecordsFoundExceptionHandler())
                .handle(new GenericMessageErrorException("x", "E"), null, null, null, contexts));
        assertTrue(ctx.getStatuses().isEmpty());
    }

    @Test
    public void serviceContextWrapsXqoOrXboOnly() {
        XQO q = new XQO() {};
        AcctXBOImpl b = new AcctXBOImpl();
        assertSame(q, new ServiceContext(q).getRequestXqo());
        assertSame(b, new ServiceContext(b).getRequestXbo());
        // A String and a null are both rejected with IllegalArgumentException, since only an XQO
        // or an XBO is accepted.
        for (Object o : new Object[] {"x", null}) {
            try {
                new ServiceContext(o);
                fail();
            } catch (IllegalArgumentException expected) {
            }
        }
    }
}
