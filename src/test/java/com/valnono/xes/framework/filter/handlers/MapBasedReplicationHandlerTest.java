/*
 * Runs the replication handler over an account record whose account id holds the test value, then
 * collects the misc data it appends as "type=text". The handler is expected to read the value
 * through its path selectors and pass it to the main mapper as a one-element list. When that
 * mapper returns nothing it falls back to the loan mapper. It then appends one entry typed with
 * the format to process, with the results joined by a dash.
 */
package com.valnono.xes.framework.filter.handlers;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.fnf.xes.services.msgs.ifx.impl.AcctKeysImpl;
import com.fnf.xes.services.msgs.ifx.impl.AcctRecImpl;
import com.fnf.xes.services.msgs.ifxext.AcctMiscData_Type;
import com.valnono.xes.framework.filter.converters.ExternalLookupException;
import com.valnono.xes.framework.util.ListMapper;
import com.valnono.xes.framework.util.NoMappingExistsException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class MapBasedReplicationHandlerTest {
    /**
     * Fails the test if the handler calls this mapper at all.
     */
    private static final ListMapper NOT_CALLED = in -> { throw new AssertionError("mapped " + in); };

    /** Handles a record whose acctType is empty and acctId holds the value; returns its misc data. */
    private static List<String> replicate(String acctId, ListMapper mapper, ListMapper loan) throws Throwable {
        // Insertion order puts acctType ahead of acctId. acctType is never set, and the tests
        // expect just one entry, so only the id yields data.
        Map<Object, Object> paths = new LinkedHashMap<>();
        paths.put("acctKeys.acctType", "acctMiscData");
        paths.put("acctKeys.acctId", "acctMiscData");
        MapBasedReplicationHandler h = new MapBasedReplicationHandler();
        h.setPathSelectors(paths);
        // The format name becomes the misc type of each appended entry.
        h.setFormatToProcess("SortCodeAcctNo");
        h.setMapper(mapper);
        h.setLoanAcctMapper(loan);
        AcctRecImpl rec = new AcctRecImpl();
        rec.setAcctKeys(new AcctKeysImpl());
        rec.getAcctKeys().setAcctId(acctId);
        h.handle(rec);
        List<String> out = new ArrayList<>();
        for (Object o : rec.getAcctMiscData()) {
            out.add(((AcctMiscData_Type) o).getAcctMiscType() + "=" + ((AcctMiscData_Type) o).getMiscText());
        }
        return out;
    }

    @Test
    public void mappedValueIsAppendedAsMiscDataOfTheFormat() throws Throwable {
        // The id arrives as the list ["123"]; the results "12" and "3456" are joined to "12-3456".
        assertEquals(asList("SortCodeAcctNo=12-3456"), replicate("123",
                in -> { assertEquals(asList("123"), in); return asList("12", "3456"); }, in -> asList()));
    }

    @Test
    public void loanAcctMapperIsUsedWhenMapperReturnsNothing() throws Throwable {
        assertEquals(asList("SortCodeAcctNo=L-9"), replicate("123", in -> asList(), in -> asList("L", "9")));
        // When both mappers give nothing, no entry is added and no exception is thrown.
        assertEquals(asList(), replicate("123", in -> asList(), in -> asList()));
    }

    @Test
    public void alreadyJoinedValueIsCopiedWithoutMapping() throws Throwable {
        // A value that already holds a dash is copied as it is; NOT_CALLED proves that neither
        // mapper runs.
        assertEquals(asList("SortCodeAcctNo=12-3456"), replicate("12-3456", NOT_CALLED, NOT_CALLED));
    }

    @Test
    public void mappingFailureBecomesExternalLookupException() {
        // The mapper's NoMappingExistsException must come out as ExternalLookupException.
        assertThrows(ExternalLookupException.class, () -> replicate("123",
                in -> { throw new NoMappingExistsException("none"); }, in -> asList()));
    }
}
