/*
 * Predicate deciding whether a request message is meant for the implementer.
 */
package com.quarenia.emea.xpress.router;

import com.fnf.jef.boc.RequestMessage;

public interface MessageAcceptor {
    boolean accepts(RequestMessage requestMessage);
}
