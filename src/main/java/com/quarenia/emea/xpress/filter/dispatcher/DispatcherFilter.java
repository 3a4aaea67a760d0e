/*
 * Request filter that hands a message to the first configured MessageProcessor whose accepts
 * returns true, and ends the filter chain there. If no processor accepts, the message goes on to
 * the next link in the chain.
 */
package com.quarenia.emea.xpress.filter.dispatcher;

import com.quarenia.emea.xpress.router.MessageProcessor;
import com.fnf.jef.boc.BocException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class DispatcherFilter implements RequestFilter {

    private List<MessageProcessor> messageProcessors = new ArrayList<MessageProcessor>();

    public DispatcherFilter() {

    }

    @Override
    public void doFilter(RequestMessage requestMessage, ResponseMessage responseMessage, RequestLink requestLink) throws Throwable {
        // List order sets priority: once a processor accepts, later ones are not asked.
        for (MessageProcessor processor : messageProcessors) {
            if (processor.accepts(requestMessage)) {
                processor.process(requestMessage, responseMessage);
                return;
            }
        }
        // Also reached when the processor list is empty.
        requestLink.doFilter(requestMessage, responseMessage);
    }

    @Override
    public void initializeFilter(Properties properties) throws BocException {
    }

    public List<MessageProcessor> getMessageProcessors() {
        return messageProcessors;
    }

    public void setMessageProcessors(List<MessageProcessor> messageProcessors) {
        this.messageProcessors = messageProcessors;
    }
}
