/*
 * Checks that the subtoken wrapper maps only values that come directly after "TOKEN=", and that
 * the straight-through mapper returns its input.
 */
package com.valnono.xes.framework.util;

import static org.junit.Assert.assertEquals;

import java.util.Map;
import org.junit.Test;

public class MappersTest {
    @Test
    public void subtokenWrapperMapsValueAfterToken() {
        SubtokenSelectionMapperWrapper w = new SubtokenSelectionMapperWrapper();
        w.setMapper(Map.of("FOO", "B", "GOO", "A")::get);
        assertEquals("TOKEN=B OR TOKEN=A", w.map("TOKEN=FOO OR TOKEN=GOO"));
        // "<>" is not "=", and the bare "GOO" follows no token, so neither value is mapped.
        assertEquals("TOKEN <> B, GOO", w.map("TOKEN <> FOO, GOO"));
    }

    @Test
    public void straightThruReturnsInput() {
        assertEquals("FOO", new StraightThruMapper().map("FOO"));
    }
}
