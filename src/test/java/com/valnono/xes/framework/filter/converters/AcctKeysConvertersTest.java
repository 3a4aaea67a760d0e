/*
 * Drives each account-key converter through a fresh keys object whose only ident has type "In" and
 * the given value, then reads the ident back as "type value" text. In the success tests the mapper
 * answers only the exact key list the converter is expected to pass, so a wrong or untrimmed key
 * gets an empty answer and the expected text never appears. The failure tests instead use mappers
 * that answer anything and swap them between calls on the same converter to reach each rule.
 * Converters that parse groups get the regex set before any call to convert.
 */
package com.valnono.xes.framework.filter.converters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctIdentImpl;
import com.valnono.ifx.xbo.v1_1.base.AcctKeysImpl;
import com.valnono.ifx.xbo.v1_1.base.FromAcctKeysImpl;
import com.valnono.ifx.xbo.v1_1.base.ToAcctKeysImpl;
import com.valnono.xes.framework.util.ListMapper;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;

/**
 * One success test per converter class, then the failure paths once per shape of code: whole value
 * or two regex groups to the mapper, one or two results required, and the on-us gate.
 */
public class AcctKeysConvertersTest {

    /**
     * Splits a value into six digits and a run of word characters around a dash: "123456-12345678"
     * gives "123456" and "12345678", and "123456-CID9" gives "123456" and "CID9". Since "\w"
     * excludes the dash, "123456-12345678-9" cannot match as a whole, and the failure tests expect
     * that to throw.
     */
    private static final String REGEX = "(\\d{6})-(\\w+)";
    /**
     * The two groups REGEX yields for "123456-12345678", used as the mapper key in the success
     * tests that parse that value.
     */
    private static final List<String> GROUPS = List.of("123456", "12345678");

    // Success path, AcctKeys family

    @Test
    public void acctKeysToCanonicalFromRefnum() {
        AcctKeysToCanonicalFromRefnum c = new AcctKeysToCanonicalFromRefnum();
        // The table is keyed on "R1" while the ident holds " R1 ", so this passes only if the
        // converter trims before mapping; the one result replaces the ident with type "Profile".
        c.setMapper(lookup(List.of("R1"), "P1"));
        assertEquals("Profile P1", convert(c, " R1 "));
    }

    @Test
    public void acctKeysToCanonicalFromSortCodeAcctNo() {
        AcctKeysToCanonicalFromSortCodeAcctNo c = new AcctKeysToCanonicalFromSortCodeAcctNo();
        // The regex must be set before convert, because the mapper key here is the two groups
        // rather than the whole value.
        c.setInputFormatRegex(REGEX);
        c.setMapper(lookup(GROUPS, "P1"));
        assertEquals("Profile P1", convert(c, " 123456-12345678 "));
    }

    @Test
    public void acctKeysToCanonicalFromSortCodeAcctNoForPmt() {
        AcctKeysToCanonicalFromSortCodeAcctNoForPmt c = new AcctKeysToCanonicalFromSortCodeAcctNoForPmt();
        c.setInputFormatRegex(REGEX);
        c.setMapper(lookup(GROUPS, "P1"));
        assertEquals("Profile P1", convert(c, " 123456-12345678 "));
    }

    @Test
    public void acctKeysToRefnumFromCanonical() {
        AcctKeysToRefnumFromCanonical c = new AcctKeysToRefnumFromCanonical();
        c.setMapper(lookup(List.of("P1"), "R1"));
        assertEquals("Refnum R1", convert(c, " P1 "));
    }

    @Test
    public void acctKeysToSortCodeAcctNoFromCanonical() {
        AcctKeysToSortCodeAcctNoFromCanonical c = new AcctKeysToSortCodeAcctNoFromCanonical();
        // The mapper's two results are joined with a dash into the new value: "123456" and
        // "12345678" give "123456-12345678", typed SortCodeAcctNo.
        c.setMapper(lookup(List.of("P1"), "123456", "12345678"));
        assertEquals("SortCodeAcctNo 123456-12345678", convert(c, " P1 "));
    }

    @Test
    public void acctKeysToSortCodeAcctNoFromCanonicalForPmt() {
        AcctKeysToSortCodeAcctNoFromCanonicalForPmt c = new AcctKeysToSortCodeAcctNoFromCanonicalForPmt();
        c.setMapper(lookup(List.of("P1"), "123456", "12345678"));
        // Same input and mapper as the test above, but this converter is expected to type the
        // result SortCodeProfileCid.
        assertEquals("SortCodeProfileCid 123456-12345678", convert(c, " P1 "));
    }

    @Test
    public void acctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt() {
        AcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt c =
                new AcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt();
        c.setInputFormatRegex(REGEX);
        // Here the second group is "CID9", so the key is "123456" and "CID9", and the two results
        // become the SortCodeAcctNo value.
        c.setMapper(lookup(List.of("123456", "CID9"), "123456", "12345678"));
        assertEquals("SortCodeAcctNo 123456-12345678", convert(c, " 123456-CID9 "));
    }

    @Test
    public void acctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt() {
        AcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt c =
                new AcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt();
        c.setInputFormatRegex(REGEX);
        // The on-us mapper is keyed on the first group alone; it must give exactly one entry for
        // the main mapping to go ahead, and its value "ONUS" never reaches the result.
        c.setOnUsMapper(lookup(List.of("123456"), "ONUS"));
        c.setMapper(lookup(GROUPS, "123456", "CID9"));
        assertEquals("SortCodeProfileCid 123456-CID9", convert(c, " 123456-12345678 "));
    }

    // Success path, FromAcctKeys family

    @Test
    public void fromAcctKeysToProfileFromSortCodeAcctNo() {
        FromAcctKeysToProfileFromSortCodeAcctNo c = new FromAcctKeysToProfileFromSortCodeAcctNo();
        c.setInputFormatRegex(REGEX);
        c.setMapper(lookup(GROUPS, "P1"));
        assertEquals("Profile P1", convert(c, " 123456-12345678 "));
    }

    @Test
    public void fromAcctKeysToSortCodeAcctNoFromProfile() {
        FromAcctKeysToSortCodeAcctNoFromProfile c = new FromAcctKeysToSortCodeAcctNoFromProfile();
        c.setMapper(lookup(List.of("P1"), "123456", "CID9"));
        // The expected type is SortCodeProfileCid here, though the converter's name reads
        // SortCodeAcctNo.
        assertEquals("SortCodeProfileCid 123456-CID9", convert(c, " P1 "));
    }

    @Test
    public void fromAcctKeysToSortCodeAcctNoFromSortCodeProfileCid() {
        FromAcctKeysToSortCodeAcctNoFromSortCodeProfileCid c = new FromAcctKeysToSortCodeAcctNoFromSortCodeProfileCid();
        c.setInputFormatRegex(REGEX);
        c.setMapper(lookup(List.of("123456", "CID9"), "123456", "12345678"));
        assertEquals("SortCodeAcctNo 123456-12345678", convert(c, " 123456-CID9 "));
    }

    @Test
    public void fromAcctKeysToSortCodeProfileCidFromSortCodeAcctNo() {
        FromAcctKeysToSortCodeProfileCidFromSortCodeAcctNo c = new FromAcctKeysToSortCodeProfileCidFromSortCodeAcctNo();
        c.setInputFormatRegex(REGEX);
        c.setMapper(lookup(GROUPS, "123456", "CID9"));
        assertEquals("SortCodeProfileCid 123456-CID9", convert(c, " 123456-12345678 "));
    }

    // Success path, ToAcctKeys family

    @Test
    public void toAcctKeysToProfileFromSortCodeAcctNo() {
        ToAcctKeysToProfileFromSortCodeAcctNo c = new ToAcctKeysToProfileFromSortCodeAcctNo();
        c.setInputFormatRegex(REGEX);
        c.setMapper(lookup(GROUPS, "P1"));
        assertEquals("Profile P1", convert(c, " 123456-12345678 "));
    }

    @Test
    public void toAcctKeysToSortCodeAcctNoFromProfile() {
        ToAcctKeysToSortCodeAcctNoFromProfile c = new ToAcctKeysToSortCodeAcctNoFromProfile();
        c.setMapper(lookup(List.of("P1"), "123456", "CID9"));
        assertEquals("SortCodeProfileCid 123456-CID9", convert(c, " P1 "));
    }

    @Test
    public void toAcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt() {
        ToAcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt c =
                new ToAcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt();
        c.setInputFormatRegex(REGEX);
        c.setMapper(lookup(List.of("123456", "CID9"), "123456", "12345678"));
        assertEquals("SortCodeAcctNo 123456-12345678", convert(c, " 123456-CID9 "));
    }

    @Test
    public void toAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt() {
        ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt c =
                new ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt();
        c.setInputFormatRegex(REGEX);
        // As in the AcctKeys variant, the single on-us entry for sort code "123456" lets the main
        // mapping go ahead.
        c.setOnUsMapper(lookup(List.of("123456"), "ONUS"));
        c.setMapper(lookup(GROUPS, "123456", "CID9"));
        assertEquals("SortCodeProfileCid 123456-CID9", convert(c, " 123456-12345678 "));
    }

    // Failure paths, once per shape. The mappers answer any input, so only the rule under test can fail.

    @Test
    public void wholeValueToOneResultFailures() {
        // Shape under test: the whole trimmed value goes to the mapper, and exactly one result
        // must come back.
        AcctKeysToRefnumFromCanonical c = new AcctKeysToRefnumFromCanonical();
        c.setMapper(in -> List.of("R1"));
        // With no ident at all, the converter must return the keys untouched and leave the ident
        // null rather than throw.
        assertNull(convert(c, null));
        // Two spaces trim to empty, which must fail instead of being mapped.
        fails(() -> convert(c, "  "));
        c.setMapper(in -> List.of("R1", "R2"));
        // Two results where one is required must fail.
        fails(() -> convert(c, "P1"));
    }

    @Test
    public void wholeValueToTwoResultsFailures() {
        // Same rules for a converter that needs exactly two results from the whole value.
        ToAcctKeysToSortCodeAcctNoFromProfile c = new ToAcctKeysToSortCodeAcctNoFromProfile();
        c.setMapper(in -> List.of("123456", "CID9"));
        assertNull(convert(c, null));
        fails(() -> convert(c, "  "));
        // A third result is too many for a two-part value.
        c.setMapper(in -> List.of("123456", "CID9", "X"));
        fails(() -> convert(c, "P1"));
    }

    @Test
    public void regexGroupsToOneResultFailures() {
        FromAcctKeysToProfileFromSortCodeAcctNo c = new FromAcctKeysToProfileFromSortCodeAcctNo();
        c.setInputFormatRegex(REGEX);
        c.setMapper(in -> List.of("P1"));
        assertNull(convert(c, null));
        fails(() -> convert(c, "  "));
        // The trailing "-9" stops the regex from matching the whole value, so this must fail even
        // though the mapper would answer.
        fails(() -> convert(c, "123456-12345678-9"));
        c.setMapper(in -> List.of("P1", "P2"));
        // This value parses, so only the two mapper results can make it fail.
        fails(() -> convert(c, "123456-12345678"));
    }

    @Test
    public void regexGroupsToTwoResultsFailures() {
        AcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt c =
                new AcctKeysToSortCodeAcctNoFromSortCodeProfileCidForPmt();
        c.setInputFormatRegex(REGEX);
        c.setMapper(in -> List.of("123456", "12345678"));
        assertNull(convert(c, null));
        fails(() -> convert(c, "  "));
        // "123456-CID9-9" fails the whole-value match, like the "-12345678-9" case above.
        fails(() -> convert(c, "123456-CID9-9"));
        c.setMapper(in -> List.of("123456", "12345678", "X"));
        fails(() -> convert(c, "123456-CID9"));
    }

    @Test
    public void onUsFailures() {
        ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt c =
                new ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt();
        c.setInputFormatRegex(REGEX);
        // One on-us entry keeps the gate open, so every failure below comes from the input or the
        // main mapper.
        c.setOnUsMapper(in -> List.of("ONUS"));
        c.setMapper(in -> List.of("123456", "CID9"));
        assertNull(convert(c, null));
        fails(() -> convert(c, "  "));
        fails(() -> convert(c, "123456-12345678-9"));
        // Three results where two are required make the otherwise valid value fail.
        c.setMapper(in -> List.of("123456", "CID9", "X"));
        fails(() -> convert(c, "123456-12345678"));
    }

    @Test
    public void onUsConvertersLeaveKeysUnchangedUnlessExactlyOneOnUsEntry() {
        AcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt a =
                new AcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt();
        ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt t =
                new ToAcctKeysToSortCodeProfileCidFromSortCodeAcctNoForPmt();
        a.setInputFormatRegex(REGEX);
        t.setInputFormatRegex(REGEX);
        a.setMapper(in -> List.of("123456", "CID9"));
        t.setMapper(in -> List.of("123456", "CID9"));
        // Zero entries and two entries are both treated as not on-us: no exception is thrown, and
        // the ident keeps its original type and value. The value has no spaces, so the untouched
        // text is exactly "In 123456-12345678".
        for (List<String> onUs : List.of(List.<String>of(), List.of("ONUS", "ONUS2"))) {
            // onUs is a fresh loop variable on each pass, so each lambda captures that pass's
            // list.
            a.setOnUsMapper(in -> onUs);
            t.setOnUsMapper(in -> onUs);
            assertEquals("In 123456-12345678", convert(a, "123456-12345678"));
            assertEquals("In 123456-12345678", convert(t, "123456-12345678"));
        }
    }

    /**
     * Builds a mapper from one key list to the given results; any other input, including the right
     * values in a different order or with spaces, gets an empty list. List equality compares
     * elements in order, so the converter's own list type does not matter.
     */
    private static ListMapper lookup(List<String> in, String... out) {
        Map<List<String>, List<String>> table = Map.of(in, List.of(out));
        return input -> table.getOrDefault(input, List.of());
    }

    private static void fails(ThrowingRunnable conversion) {
        // Only ExternalLookupException passes; any other exception, or a normal return, fails the
        // test.
        assertThrows(ExternalLookupException.class, conversion);
    }

    /** Converts keys holding an "In" ident with the value (none if null); returns "type value" of the result. */
    private static String convert(AcctKeysConverter c, String value) {
        // assertSame requires the converter to change the keys in place and hand back that same
        // object, not a copy; the overloads below differ only in the converter and keys types.
        AcctKeysImpl keys = withIdent(new AcctKeysImpl(), value);
        assertSame(keys, c.convert(keys));
        return text(keys.getAcctIdent());
    }

    private static String convert(FromAcctKeysConverter c, String value) {
        FromAcctKeysImpl keys = withIdent(new FromAcctKeysImpl(), value);
        assertSame(keys, c.convert(keys));
        return text(keys.getAcctIdent());
    }

    private static String convert(ToAcctKeysConverter c, String value) {
        ToAcctKeysImpl keys = withIdent(new ToAcctKeysImpl(), value);
        assertSame(keys, c.convert(keys));
        return text(keys.getAcctIdent());
    }

    /**
     * The bound accepts the From and To keys, so those types extend AcctKeysImpl and share its
     * ident accessors. A null value leaves the keys with no ident.
     */
    private static <K extends AcctKeysImpl> K withIdent(K keys, String value) {
        if (value != null) {
            AcctIdent ident = new AcctIdentImpl();
            ident.setAcctIdentType("In");
            ident.setAcctIdentValue(value);
            keys.setAcctIdent(ident);
        }
        return keys;
    }

    private static String text(AcctIdent ident) {
        // A missing ident reads as null, which is what the null-input failure cases assert.
        return ident == null ? null : ident.getAcctIdentType() + " " + ident.getAcctIdentValue();
    }
}
