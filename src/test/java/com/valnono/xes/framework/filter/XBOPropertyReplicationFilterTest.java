/*
 * These tests check two filters that rewrite account identifiers in the response XBOs after the
 * chain has answered. Each acts only when the SP name in the request's context header is one it
 * serves. XBOPropertyReplicationFilter copies the value at the from-path into a new AcctIdent of
 * its format under the to-path; with contactHistoryInfo as the from-path it rewrites each entry in
 * place instead. XBOPropertyReplicationCortexFilter replaces the AcctIdent of acctKeys. Mapped
 * parts are joined with "-" and typed with the format.
 */
package com.valnono.xes.framework.filter;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.xes.framework.ServiceException;
import com.valnono.ifx.xbo.v1_1.AcctXBOImpl;
import com.valnono.ifx.xbo.v1_1.ContactHistoryXBOImpl;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Request;
import com.valnono.ifx.xbo.v1_1.ResponseImpl;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.XBO;
import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.ContactHistoryInfo;
import com.valnono.ifx.xbo.v1_1.base.ContextRqHdr;
import com.valnono.ifx.xbo.v1_1.base.MsgRqHdr;
import com.valnono.xes.framework.errorhandlers.ErrorHandler;
import com.valnono.xes.framework.filter.converters.ExternalLookupException;
import com.valnono.xes.framework.util.ListMapper;
import com.valnono.xes.framework.util.NoMappingExistsException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;

public class XBOPropertyReplicationFilterTest {
    /**
     * These are the SP names the filters check, supplied as the SPName of the request context.
     */
    private static final String PRF = "com.valnono.xes.PRF", CORTEX = "com.valnono.xes.CORTEX";
    private static final String VALUE = "acctKeys.acctIdent.acctIdentValue";
    /**
     * A mapper that fails the test if it is ever called, used to prove that a path never reaches
     * mapping.
     */
    private static final ListMapper NOT_CALLED = in -> { throw new AssertionError("mapped " + in); };
    private final List<Object> handed = new ArrayList<>();
    /**
     * Records each reported exception followed by args[0], which here is the ResponseMessage.
     */
    private final ErrorHandler<Exception, ServiceException> eh = (e, args) -> { handed.add(e); handed.add(args[0]); };

    /**
     * Builds an XBO with one key ident of the given type and value and an empty AcctInfo, which
     * receives any added idents.
     */
    private static AcctXBOImpl acct(String type, String value) {
        return new AcctXBOImpl(new JSONObject("{AcctKeys:{AcctIdent:{AcctIdentType:'" + type
                + "',AcctIdentValue:'" + value + "'}},AcctInfo:{}}"));
    }

    private static String ident(AcctIdent i) {
        return i.getAcctIdentType() + "=" + i.getAcctIdentValue();
    }

    /**
     * Lists the idents added under AcctInfo as type=value.
     */
    private static List<String> added(AcctXBOImpl x) {
        List<String> out = new ArrayList<>();
        x.getAcctInfo().getAcctIdent().forEach(i -> out.add(ident(i)));
        return out;
    }

    /** Runs the filter as in a chain whose rest answers with the given XBOs. */
    private static ResponseMessage run(RequestFilter f, String spName, boolean bareService, XBO... xbos) throws Throwable {
        ContextRqHdr ctx = new ContextRqHdr();
        ctx.setSPName(spName);
        MsgRqHdr hdr = new MsgRqHdr();
        hdr.setContextRqHdr(ctx);
        Service svc = new Service();
        svc.setRequest(new Request());
        svc.getRequest().setMsgRqHdr(hdr);
        Payload p = new Payload();
        p.setProcess(svc);
        ResponseMessage rs = new ResponseMessage();
        // With bareService the Service travels directly, without a Payload, and the tests show
        // both forms are handled.
        f.doFilter(new RequestMessage(bareService ? svc : p), rs, (q, s) -> {
            ResponseImpl r = new ResponseImpl();
            r.getXBO().addAll(asList(xbos));
            // The response is filled inside the chain, so the XBOs exist only after the filter's
            // call to the chain returns.
            svc.setResponse(r);
            s.setObject(bareService ? svc : p);
        });
        return rs;
    }

    /**
     * Sets a single from-path to to-path pair with format SortCodeAcctNo. The loan mapper is the
     * fallback when the main mapper gives nothing.
     */
    private XBOPropertyReplicationFilter prf(String from, String to, ListMapper mapper, ListMapper loan) {
        XBOPropertyReplicationFilter f = new XBOPropertyReplicationFilter();
        f.setPathSelectors(Collections.singletonMap(from, to));
        f.setFormatToProcess("SortCodeAcctNo");
        f.setMapper(mapper);
        f.setLoanAcctMapper(loan);
        f.setErrorHandlers(Collections.singletonList(eh));
        return f;
    }

    /**
     * Maps the key ident value into acctKeys with format IBAN, and there is no loan mapper.
     */
    private XBOPropertyReplicationCortexFilter cortex(ListMapper mapper) {
        XBOPropertyReplicationCortexFilter f = new XBOPropertyReplicationCortexFilter();
        f.setPathSelectors(Collections.singletonMap(VALUE, "acctKeys"));
        f.setFormatToProcess("IBAN");
        f.setMapper(mapper);
        f.setErrorHandlers(Collections.singletonList(eh));
        return f;
    }

    @Test
    public void prfAddsAcctIdentOfFormatHoldingJoinedMappedValues() throws Throwable {
        AcctXBOImpl x = acct("AcctNo", "123");
        // The mapper receives the origin value as a one-element list, ["123"]. Its result ["12",
        // "3456"] is joined into "12-3456" and added under AcctInfo, while the original key ident
        // stays "AcctNo=123".
        run(prf(VALUE, "acctInfo", in -> { assertEquals(asList("123"), in); return asList("12", "3456"); },
                in -> asList()), PRF, false, x);
        assertEquals(asList("SortCodeAcctNo=12-3456"), added(x));
        assertEquals("AcctNo=123", ident(x.getAcctKeys().getAcctIdent()));
        assertEquals(asList(), handed);
    }

    @Test
    public void tpContactHistoryEntriesAreMappedInPlace() throws Throwable {
        ContactHistoryXBOImpl x = new ContactHistoryXBOImpl(new JSONObject("{ContactHistoryInfo:["
                + "{AcctKeys:{AcctIdent:{AcctIdentValue:'1'}}},{AcctKeys:{AcctIdent:{AcctIdentValue:'2'}}}]}"));
        // Under the TP SP name and a bare Service, each contact history entry is rewritten in
        // place: "1" maps to ["S1", "9"], which gives "S1-9". The loan mapper is never called.
        run(prf("contactHistoryInfo", VALUE, in -> asList("S" + in.get(0), "9"), NOT_CALLED),
                "com.valnono.xes.TP", true, x);
        List<String> out = new ArrayList<>();
        for (ContactHistoryInfo c : x.getContactHistoryInfo()) {
            out.add(ident(c.getAcctKeys().getAcctIdent()));
        }
        assertEquals(asList("SortCodeAcctNo=S1-9", "SortCodeAcctNo=S2-9"), out);
    }

    @Test
    public void cortexReplacesAcctIdentOfAcctKeys() throws Throwable {
        AcctXBOImpl x = acct("AcctNo", "123");
        // Cortex replaces the key ident instead of adding one: "123" becomes "GB-123" with type
        // IBAN, and AcctInfo gets nothing.
        run(cortex(in -> asList("GB", in.get(0))), CORTEX, false, x);
        assertEquals("IBAN=GB-123", ident(x.getAcctKeys().getAcctIdent()));
        assertEquals(asList(), added(x));
        AcctXBOImpl bare = acct("AcctNo", "7");
        run(cortex(in -> asList("GB", in.get(0))), CORTEX, true, bare);
        assertEquals("IBAN=GB-7", ident(bare.getAcctKeys().getAcctIdent()));
        assertEquals(asList(), handed);
    }

    @Test
    public void xbosThatCannotBeReadOrMappedAreSkippedAndTheRestAreRewritten() throws Throwable {
        // "0" maps to nothing, and any other value v maps to ["M", v].
        ListMapper m = in -> in.get(0).equals("0") ? asList() : asList("M", in.get(0));
        AcctXBOImpl a = acct("AcctNo", "1"), c = acct("AcctNo", "1");
        // The first XBO has no AcctKeys and the second maps to nothing in both mappers. Both are
        // skipped without being reported, and a is still rewritten.
        run(prf(VALUE, "acctInfo", m, in -> asList()), PRF, false,
                new AcctXBOImpl(new JSONObject("{AcctInfo:{}}")), acct("AcctNo", "0"), a);
        run(cortex(m), CORTEX, false, new AcctXBOImpl(new JSONObject("{AcctInfo:{}}")), acct("AcctNo", "0"), c);
        ContactHistoryXBOImpl h = new ContactHistoryXBOImpl(new JSONObject(
                "{ContactHistoryInfo:[{AcctKeys:{AcctIdent:{AcctIdentValue:'2'}}}]}"));
        // The account XBO ahead of it does not stop the contact history entry from being
        // rewritten.
        run(prf("contactHistoryInfo", VALUE, m, NOT_CALLED), PRF, false, acct("AcctNo", "3"), h);
        assertEquals(asList("SortCodeAcctNo=M-1"), added(a));
        assertEquals("IBAN=M-1", ident(c.getAcctKeys().getAcctIdent()));
        assertEquals("SortCodeAcctNo=M-2", ident(h.getContactHistoryInfo().get(0).getAcctKeys().getAcctIdent()));
        assertEquals(asList(), handed);
    }

    @Test
    public void otherSpNameLeavesResponseAsItWas() throws Throwable {
        AcctXBOImpl a = acct("AcctNo", "123"), c = acct("AcctNo", "123");
        // The SP names are swapped, so neither filter calls a mapper and both XBOs keep the same
        // data.
        run(prf(VALUE, "acctInfo", NOT_CALLED, NOT_CALLED), CORTEX, false, a);
        run(cortex(NOT_CALLED), PRF, false, c);
        assertTrue(a.getData().similar(acct("AcctNo", "123").getData()));
        assertTrue(c.getData().similar(acct("AcctNo", "123").getData()));
    }

    @Test
    public void originAlreadyInFormatIsCopied() throws Throwable {
        // An origin ident already in the target format is copied as it is, without calling either
        // mapper.
        AcctXBOImpl x = acct("SortCodeAcctNo", "12-3456");
        run(prf(VALUE, "acctInfo", NOT_CALLED, NOT_CALLED), PRF, false, x);
        assertEquals(asList("SortCodeAcctNo=12-3456"), added(x));
    }

    @Test
    public void loanAcctMapperIsUsedWhenMapperReturnsNothing() throws Throwable {
        AcctXBOImpl x = acct("AcctNo", "123");
        // The main mapper gives nothing, so the loan mapper's ["L", "9"] is used, giving "L-9".
        run(prf(VALUE, "acctInfo", in -> asList(), in -> asList("L", "9")), PRF, false, x);
        assertEquals(asList("SortCodeAcctNo=L-9"), added(x));
    }

    @Test
    public void mappingFailureReachesErrorHandlerAndResponseIsLeftAsFarAsItGot() throws Throwable {
        // Throws for "2" and maps any other value v to the single part "M"+v.
        ListMapper m = in -> {
            if (in.get(0).equals("2")) {
                throw new NoMappingExistsException("none for 2");
            }
            return asList("M" + in.get(0));
        };
        AcctXBOImpl a1 = acct("AcctNo", "1"), a2 = acct("AcctNo", "2"), c1 = acct("AcctNo", "1"), c2 = acct("AcctNo", "2");
        ResponseMessage prfRs = run(prf(VALUE, "acctInfo", m, in -> asList()), PRF, false, a1, a2);
        ResponseMessage cortexRs = run(cortex(m), CORTEX, false, c1, c2);
        // a1 is rewritten before a2 fails, and the failing XBO is left unchanged.
        assertEquals(asList("SortCodeAcctNo=M1"), added(a1));
        assertEquals(asList(), added(a2));
        assertEquals("IBAN=M1", ident(c1.getAcctKeys().getAcctIdent()));
        assertEquals("AcctNo=2", ident(c2.getAcctKeys().getAcctIdent()));
        // Each filter reports once, with an ExternalLookupException and its ResponseMessage. This
        // differs from the request-side filter, which passes the RequestMessage.
        assertEquals(4, handed.size());
        assertTrue(handed.get(0) instanceof ExternalLookupException);
        assertSame(prfRs, handed.get(1));
        assertTrue(handed.get(2) instanceof ExternalLookupException);
        assertSame(cortexRs, handed.get(3));
    }
}
