/*
 * These tests check XBOTransformSubject, which reads and writes values in a Payload's Service
 * through slash paths whose first segment is an IFX message id. A response id such as AcctInqRs
 * reaches the response XBOs, one per record element, and a request id reaches the request XBO or
 * the selection of a query object. get returns every match with its concrete path, all indexes
 * filled in, and set writes one value; the tests run the static validate on each path before set.
 * setUp gives every test a response with two account XBOs keyed K0 and K1 and the RqUID "uid-1".
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.valnono.ifx.xbo.v1_1.AcctXBOImpl;
import com.valnono.ifx.xbo.v1_1.AcctXQOImpl;
import com.valnono.ifx.xbo.v1_1.Data;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Request;
import com.valnono.ifx.xbo.v1_1.ResponseImpl;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeysImpl;
import com.valnono.ifx.xbo.v1_1.base.StatusImpl;
import com.valnono.xes.framework.ext.processxbo.exceptions.TransformException;
import com.valnono.xes.framework.ext.processxbo.exceptions.ValidationException;

import java.util.List;
import java.util.stream.Collectors;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

public class XBOTransformSubjectTest {
    /**
     * This record path has no index: get accepts it, but validate rejects it.
     */
    private static final String REC_VALUE = "/AcctInqRs/AcctRec/AcctKeys/AcctIdent/AcctIdentValue";
    /**
     * This request path has no record element.
     */
    private static final String RQ_VALUE = "/AcctModRq/AcctKeys/AcctIdent/AcctIdentValue";

    private final Service service = new Service();
    private final Payload payload = new Payload();
    /**
     * The subject is built before setUp sets the process, yet get still finds it, so the subject
     * reads the Payload's process at call time.
     */
    private final XBOTransformSubject subject = new XBOTransformSubject(payload);

    @Before
    public void setUp() {
        ResponseImpl response = new ResponseImpl();
        response.getXBO().add(acct("K0"));
        response.getXBO().add(acct("K1"));
        service.setResponse(response);
        service.setRqUID("uid-1");
        payload.setProcess(service);
    }

    /**
     * Builds an XBO whose key value is key and whose AcctInfo holds two idents, key+"a" and
     * key+"b", giving a list for index and wildcard tests. The unquoted JSON values are accepted
     * by org.json.
     */
    private static AcctXBOImpl acct(String key) {
        return new AcctXBOImpl(new JSONObject("{AcctKeys:{AcctIdent:{AcctIdentValue:" + key + "}},"
                + "AcctInfo:{AcctIdent:[{AcctIdentValue:" + key + "a},{AcctIdentValue:" + key + "b}]}}"));
    }

    /**
     * Replaces the Service's request with a new one holding only this XBO.
     */
    private Request request(AcctXBOImpl xbo) {
        Request request = new Request();
        request.getXBO().add(xbo);
        service.setRequest(request);
        return request;
    }

    /**
     * Renders each match as path=value. A Data value is shown by its AcctIdentValue entry so that
     * object-valued matches compare as text.
     */
    private List<String> get(String path) {
        return subject.get(path).stream().map(t -> t.getPath() + "="
                + (t.getValue() instanceof Data ? ((Data) t.getValue()).getData().get("AcctIdentValue") : t.getValue()))
                .collect(Collectors.toList());
    }

    @Test
    public void getReportsValuesWithTheirConcretePaths() {
        // An unindexed AcctRec expands to every response XBO, and each match path gets its index
        // [0] or [1].
        assertEquals(asList("/AcctInqRs/AcctRec[0]/AcctKeys/AcctIdent/AcctIdentValue=K0",
                "/AcctInqRs/AcctRec[1]/AcctKeys/AcctIdent/AcctIdentValue=K1"), get(REC_VALUE));
        // An explicit record index narrows the result to that one XBO.
        assertEquals(asList("/AcctInqRs/AcctRec[1]/AcctKeys/AcctIdent/AcctIdentValue=K1"),
                get("/AcctInqRs/AcctRec[1]/AcctKeys/AcctIdent/AcctIdentValue"));
        // [*] selects every list element in every record, ordered by record and then by element:
        // K0a, K0b, K1a, K1b.
        assertEquals(asList("/AcctInqRs/AcctRec[0]/AcctInfo/AcctIdent[0]=K0a", "/AcctInqRs/AcctRec[0]/AcctInfo/AcctIdent[1]=K0b",
                "/AcctInqRs/AcctRec[1]/AcctInfo/AcctIdent[0]=K1a", "/AcctInqRs/AcctRec[1]/AcctInfo/AcctIdent[1]=K1b"),
                get("/AcctInqRs/AcctRec/AcctInfo/AcctIdent[*]"));
        // A list index applies inside each record, so [1] picks the second ident of both records.
        assertEquals(asList("/AcctInqRs/AcctRec[0]/AcctInfo/AcctIdent[1]/AcctIdentValue=K0b",
                "/AcctInqRs/AcctRec[1]/AcctInfo/AcctIdent[1]/AcctIdentValue=K1b"),
                get("/AcctInqRs/AcctRec/AcctInfo/AcctIdent[1]/AcctIdentValue"));
        // RqUID is read from the Service itself rather than from an XBO.
        assertEquals(asList("/AcctInqRs/RqUID=uid-1"), get("/AcctInqRs/RqUID"));

        // With no request set, a request path gives an empty list instead of failing.
        assertEquals(asList(), get(RQ_VALUE));
        request(acct("Q"));
        // Asking for an AcctSel path on a request that holds an XBO reports a path without
        // AcctSel, leading straight to AcctKeys.
        assertEquals(asList("/AcctInqRq/AcctKeys/AcctIdent/AcctIdentValue=Q"),
                get("/AcctInqRq/AcctSel/AcctKeys/AcctIdent/AcctIdentValue"));
    }

    @Test
    public void setWritesOnTheIndexedRecordOfAResponseAndOnTheXboOfARequest() {
        String key = "/AcctInqRs/AcctRec[1]/AcctKeys/AcctIdent/AcctIdentValue";
        XBOTransformSubject.validate(key);
        // Only record 1 changes; record 0 keeps K0.
        subject.set(key, "N1");
        assertEquals(asList("/AcctInqRs/AcctRec[0]/AcctKeys/AcctIdent/AcctIdentValue=K0",
                "/AcctInqRs/AcctRec[1]/AcctKeys/AcctIdent/AcctIdentValue=N1"), get(REC_VALUE));

        AcctXBOImpl xbo = acct("Q");
        request(xbo);
        XBOTransformSubject.validate(RQ_VALUE);
        // A request path writes into the request XBO directly.
        subject.set(RQ_VALUE, "N");
        assertEquals("N", xbo.getAcctKeys().getAcctIdent().getAcctIdentValue());

        // A Status is put in place first; the Long 100 then becomes its StatusCode.
        service.setStatus(new StatusImpl());
        XBOTransformSubject.validate("/AcctInqRs/Status/StatusCode");
        subject.set("/AcctInqRs/Status/StatusCode", 100L);
        assertEquals(Long.valueOf(100), service.getStatus().getStatusCode());
    }

    @Test
    public void setWritesPartValuedLeavesByTheirImplementationClass() {
        XBOTransformSubject.validate("/AcctInqRs/AcctRec[0]/AcctKeys");
        // A whole part can be replaced by an Impl object, and afterwards get reads P through it.
        subject.set("/AcctInqRs/AcctRec[0]/AcctKeys", new AcctKeysImpl(new JSONObject("{AcctIdent:{AcctIdentValue:P}}")));
        assertEquals("/AcctInqRs/AcctRec[0]/AcctKeys/AcctIdent/AcctIdentValue=P", get(REC_VALUE).get(0));

        StatusImpl status = new StatusImpl();
        XBOTransformSubject.validate("/AcctInqRs/Status");
        subject.set("/AcctInqRs/Status", status);
        // The Status object given to set is stored as it is, the same instance.
        assertSame(status, service.getStatus());
    }

    @Test
    public void getAndSetReachTheSelectionOfAQueryObject() {
        String key = "/AcctInqRq/AcctSel/AcctKeys/AcctIdent/AcctIdentValue";
        Request request = new Request();
        // The request holds a query object whose data has AcctSel. Here get reports the full path,
        // AcctSel included, and set writes into that selection.
        request.setXQO(new AcctXQOImpl(new JSONObject("{AcctSel:{AcctKeys:{AcctIdent:{AcctIdentValue:S}}}}")));
        service.setRequest(request);
        assertEquals(asList(key + "=S"), get(key));

        XBOTransformSubject.validate(key);
        subject.set(key, "N");
        assertEquals("N", ((AcctXQOImpl) service.getRequest().getXQO()).getAcctSel().getAcctKeys().getAcctIdent().getAcctIdentValue());
    }

    @Test
    public void setIndexedListImplEntryMergesIntoTheOwnersData() {
        String key = "/AcctInqRs/AcctRec[0]/AcctInfo/AcctIdent[1]";
        XBOTransformSubject.validate(key);
        AcctIdentImpl ident = new AcctIdentImpl();
        ident.setAcctIdentValue("X");
        // This replaces the second element of the first record's AcctIdent list.
        subject.set(key, ident);

        AcctXBOImpl rec = (AcctXBOImpl) service.getResponse().getXBO().get(0);
        // Both the typed getter and the owner's raw JSON data show the new element, so the typed
        // view and the data stay in step; the first element K0a is untouched.
        assertEquals(asList("K0a", "X"),
                rec.getAcctInfo().getAcctIdent().stream().map(AcctIdent::getAcctIdentValue).collect(Collectors.toList()));
        assertTrue(new JSONObject("{AcctIdent:[{AcctIdentValue:K0a},{AcctIdentValue:X}]}").similar(rec.getData().get("AcctInfo")));
    }

    @Test
    public void setFailsWhereThePathDoesNotFitTheObjects() {
        XBOTransformSubject.validate(RQ_VALUE);
        // Without a record index, set throws UnsupportedOperationException even though get accepts
        // the same path.
        assertThrows(UnsupportedOperationException.class, () -> subject.set(REC_VALUE, "N"));
        String pastTheList = "/AcctInqRs/AcctRec[0]/AcctInfo/AcctIdent[2]/AcctIdentValue";
        XBOTransformSubject.validate(pastTheList);
        // Index 2 goes past the two-element AcctIdent list and gives IndexOutOfBoundsException.
        assertThrows(IndexOutOfBoundsException.class, () -> subject.set(pastTheList, "N"));
        request(acct("Q"));
        // An Integer where the String value belongs is rejected with IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> subject.set(RQ_VALUE, 5));
        request(new AcctXBOImpl());
        // An XBO with no AcctKeys data also gives IllegalArgumentException when a nested key is
        // written.
        assertThrows(IllegalArgumentException.class, () -> subject.set(RQ_VALUE, "N"));
    }

    @Test
    public void keysOffTheModelFailValidationAndShortPathsFail() {
        // set walks a record element only where a response indexes it
        for (String key : asList("/AcctInqRs/AcctRec/AcctKeys/Nope", "/Nope/AcctKeys", REC_VALUE,
                "/AcctModRq/AcctRec[0]/AcctKeys/AcctIdent/AcctIdentValue")) {
            // The rejected keys are an unknown field, an unknown message, an unindexed record, and
            // a record under a request. Each ValidationException wraps the TransformException
            // behind it.
            ValidationException e = assertThrows(ValidationException.class, () -> XBOTransformSubject.validate(key));
            assertTrue(e.getCause() instanceof TransformException);
        }
        // A path made of only the message id, with no field after it, fails in get.
        assertThrows(TransformException.class, () -> subject.get("/AcctInqRs"));
    }

    @Test
    public void providerParsesMessageIdsAndRefusesOthers() {
        // "AcctTrnInqRs" splits into object "AcctTrn", action "Inq" and the "Rs" suffix, so it is
        // a response, and an Inq action counts as a query.
        IFX2MessageInfo info = IFX2MessageInfoProvider.provide("AcctTrnInqRs");
        assertEquals("AcctTrn", info.getObjectName());
        assertEquals("Inq", info.getActionId());
        assertTrue(info.isResponse() && !info.isRequest() && info.isQuery());
        // A repeated id gives back the same instance, so parsed results are kept and reused.
        assertSame(info, IFX2MessageInfoProvider.provide("AcctTrnInqRs"));
        // The refused ids are one with no suffix, one with text after "Rs", and one with an
        // unknown object name.
        for (String id : asList("AcctTrnInq", "AcctTrnInqRsX", "NopeInqRs")) {
            assertThrows(IllegalArgumentException.class, () -> IFX2MessageInfoProvider.provide(id));
        }
    }
}
