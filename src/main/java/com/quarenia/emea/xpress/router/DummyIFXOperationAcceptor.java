/*
 * Acceptor that rejects every request, so it never matches any message.
 */
package com.quarenia.emea.xpress.router;

import com.fnf.jef.boc.RequestMessage;

public class DummyIFXOperationAcceptor implements IFXOperationAcceptor {
    @Override
    public boolean accepts(RequestMessage requestMessage) {
        return false;
    }
}
