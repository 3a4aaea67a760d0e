/*
 * These tests check GenericJAXBTransformationFilter with one JAXBTransformationHandler. Before the
 * chain runs, each request message whose acctKeys.acctType equals the format has its
 * acctKeys.acctId split by the regex and rebuilt by the request mapper. After the chain, the
 * acctRec records in the response have their acctId rebuilt by the response mapper, with the parts
 * joined by "-". A failure for one message goes to the error handlers, and the filter moves on to
 * the next message.
 */
package com.valnono.xes.framework.filter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.xes.framework.ServiceException;
import com.fnf.xes.services.msgs.ifx.impl.AcctInqRqImpl;
import com.fnf.xes.services.msgs.ifx.impl.AcctInqRsImpl;
import com.fnf.xes.services.msgs.ifx.impl.AcctKeysImpl;
import com.fnf.xes.services.msgs.ifx.impl.AcctRecImpl;
import com.fnf.xes.services.msgs.ifx.impl.BankSvcRsImpl;
import com.fnf.xes.services.msgs.ifx.impl.BaseSvcRqImpl;
import com.fnf.xes.services.msgs.ifx.impl.IFXImpl;
import com.valnono.xes.framework.errorhandlers.ErrorHandler;
import com.valnono.xes.framework.filter.converters.ExternalLookupException;
import com.valnono.xes.framework.filter.handlers.JAXBTransformationHandler;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;

public class GenericJAXBTransformationFilterTest {
    /**
     * Each call to the error handler appends two entries, the exception and then args[0].
     */
    private final List<Object> handed = new ArrayList<>();
    private final ErrorHandler<Exception, ServiceException> eh = (e, args) -> { handed.add(e); handed.add(args[0]); };
    private final GenericJAXBTransformationFilter filter = new GenericJAXBTransformationFilter();

    @Before
    public void wire() {
        JAXBTransformationHandler h = new JAXBTransformationHandler();
        h.setFormatToProcess("SortCodeAcctNo");
        h.setPathToFormat("acctKeys.acctType");
        h.setRequestPathSelectors(new String[] {"acctKeys.acctId"});
        // Two groups: "12-3456" gives ["12", "3456"], while "abc" does not match at all.
        h.setInputFormatRegex("(\\d{2})-(\\d+)");
        // A first group of "00" maps to an empty list, meaning no mapping. Otherwise the result is
        // second group "/" first group, and only the first element is written, so "12-3456"
        // becomes "3456/12" and "unused" is dropped.
        h.setRequestMapper(in -> in.get(0).equals("00") ? asList() : asList(in.get(1) + "/" + in.get(0), "unused"));
        h.setResponsePathSelectors(new String[] {"acctKeys.acctId"});
        // Puts "12" in front of the response value: "3456" becomes ["12", "3456"], which the
        // filter joins into "12-3456".
        h.setResponseMapper(in -> asList("12", in.get(0)));
        filter.setHandler(h);
        // Names the element of a composite response whose records the response mapping walks.
        filter.setElemToProcessInCompositeRq("acctRec");
        filter.setErrorHandlers(Collections.singletonList(eh));
    }

    private static AcctKeysImpl keys(String id, String type) {
        AcctKeysImpl k = new AcctKeysImpl();
        k.setAcctId(id);
        k.setAcctType(type);
        return k;
    }

    private static AcctInqRqImpl rq(String id, String type) {
        AcctInqRqImpl m = new AcctInqRqImpl();
        m.setAcctKeys(keys(id, type));
        return m;
    }

    /**
     * Places the messages in a single service request inside one IFX object.
     */
    private static IFXImpl ifx(AcctInqRqImpl... messages) {
        BaseSvcRqImpl svc = new BaseSvcRqImpl();
        svc.getRqMessages().addAll(asList(messages));
        IFXImpl ifx = new IFXImpl();
        ifx.getRqServices().add(svc);
        return ifx;
    }

    @Test
    public void requestMessagesOfTheFormatAreMappedByRegexGroupsBeforeTheChain() throws Throwable {
        AcctInqRqImpl m = rq("12-3456", "SortCodeAcctNo"), other = rq("12-3456", "IBAN");
        List<String> seenByChain = new ArrayList<>();
        // The chain reads m's acctId while it runs, so seeing "3456/12" proves that the mapping
        // happened before the chain.
        filter.doFilter(new RequestMessage(ifx(m, other)), new ResponseMessage(),
                (q, s) -> seenByChain.add(m.getAcctKeys().getAcctId()));
        assertEquals(asList("3456/12"), seenByChain);
        // A message of type IBAN is left alone, because only the configured format is mapped.
        assertEquals("12-3456", other.getAcctKeys().getAcctId());
        assertEquals(asList(), handed);
    }

    @Test
    public void unmatchedOrUnmappedRequestValueReachesErrorHandlerAndNextMessageIsStillMapped() throws Throwable {
        AcctInqRqImpl bad = rq("abc", "SortCodeAcctNo"), none = rq("00-1", "SortCodeAcctNo"),
                good = rq("12-3456", "SortCodeAcctNo");
        RequestMessage q = new RequestMessage(ifx(bad, none, good));
        filter.doFilter(q, new ResponseMessage(), (x, y) -> { });
        // "abc" fails the regex and "00-1" maps to nothing, so both keep their values. Each one is
        // reported to the handler as an ExternalLookupException together with the RequestMessage.
        assertEquals("abc", bad.getAcctKeys().getAcctId());
        assertEquals("00-1", none.getAcctKeys().getAcctId());
        // The messages that failed do not stop the later one from being mapped.
        assertEquals("3456/12", good.getAcctKeys().getAcctId());
        assertEquals(4, handed.size());
        assertTrue(handed.get(0) instanceof ExternalLookupException);
        assertSame(q, handed.get(1));
        assertTrue(handed.get(2) instanceof ExternalLookupException);
    }

    @Test
    public void responseRecordsAreMappedAndJoinedAfterTheChain() throws Throwable {
        AcctRecImpl rec = new AcctRecImpl();
        rec.setAcctKeys(keys("3456", "SortCodeAcctNo"));
        AcctInqRsImpl msg = new AcctInqRsImpl();
        msg.getAcctRec().add(rec);
        BankSvcRsImpl svc = new BankSvcRsImpl();
        svc.getRsMessages().add(msg);
        IFXImpl ifx = new IFXImpl();
        ifx.getRsServices().add(svc);
        // The chain sets the response object, and the filter maps it only after the chain returns.
        filter.doFilter(new RequestMessage(), new ResponseMessage(), (q, s) -> s.setObject(ifx));
        assertEquals("12-3456", rec.getAcctKeys().getAcctId());
        // a response without service responses passes as it is
        IFXImpl signOnOnly = new IFXImpl();
        ResponseMessage rs = new ResponseMessage();
        filter.doFilter(new RequestMessage(), rs, (q, s) -> s.setObject(signOnOnly));
        // An IFX with no service responses is kept as it is, and no error is reported.
        assertSame(signOnOnly, rs.getObject());
        assertEquals(asList(), handed);
    }
}
