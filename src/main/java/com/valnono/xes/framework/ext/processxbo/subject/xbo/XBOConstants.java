package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Names of the Service's own attributes, which sit beside its request and response; a path whose
 * first attribute is one of them is read from and written to the Service itself.
 */
public class XBOConstants {
   // --------------------------------------------------------------------[ constants ]--------------
   public static final List<String> SERVICE_DIRECT_ATTRIBUTE_LIST =
         Collections.unmodifiableList(Arrays.asList("RqUID", "Status"));
   // --------------------------------------------------------------------[ constants ]--------------
}
