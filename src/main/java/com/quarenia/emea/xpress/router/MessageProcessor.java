/*
 * Handler whose accepts DispatcherFilter checks first; process is called only after acceptance.
 */
package com.quarenia.emea.xpress.router;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;

public interface MessageProcessor extends MessageAcceptor {
    void process(RequestMessage requestMessage, ResponseMessage responseMessage) throws Throwable;
}
