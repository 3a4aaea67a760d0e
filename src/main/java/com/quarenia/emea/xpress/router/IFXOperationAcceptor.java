/*
 * Decides whether a request message is one the implementer handles.
 */
package com.quarenia.emea.xpress.router;

import com.fnf.jef.boc.RequestMessage;

public interface IFXOperationAcceptor {
    boolean accepts(RequestMessage requestMessage);
}
