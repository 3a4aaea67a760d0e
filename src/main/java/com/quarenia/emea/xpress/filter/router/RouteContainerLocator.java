/*
 * Finds the route container for a message name, spName, context type code and request context
 * header. Callers treat null as no route.
 */
package com.quarenia.emea.xpress.filter.router;

import com.valnono.ifx.xbo.v1_1.base.ContextRqHdr;
import com.valnono.xes.framework.spring.RouteContainer;

public interface RouteContainerLocator {
    RouteContainer locate(String messageName, String spName, String contextTypeCode, ContextRqHdr contextRqHdr);
}
