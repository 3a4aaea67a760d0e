/*
 * Tests DispatcherFilter with stub processors that record their name when they process a request,
 * followed in the chain by a filter that records "next". The recorded order shows which processor
 * took the request, and whether the chain went on past the dispatcher.
 */
package com.quarenia.emea.xpress.filter.dispatcher;

import static org.junit.Assert.assertEquals;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.FilterVisitor;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.quarenia.emea.xpress.router.MessageProcessor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import org.junit.Test;

public class DispatcherFilterTest {
    private final List<String> ran = new ArrayList<>();

    /**
     * accepts is fixed at creation, and the request's contents are never read.
     */
    private MessageProcessor processor(String name, boolean accepts) {
        return new MessageProcessor() {
            public boolean accepts(RequestMessage rq) {
                return accepts;
            }

            public void process(RequestMessage rq, ResponseMessage rs) {
                ran.add(name);
            }
        };
    }

    private void dispatch(MessageProcessor... processors) throws Throwable {
        DispatcherFilter dispatcher = new DispatcherFilter();
        dispatcher.setMessageProcessors(Arrays.asList(processors));
        // This filter never calls the link, so "next" marks that the chain reached it.
        RequestFilter next = new RequestFilter() {
            public void doFilter(RequestMessage rq, ResponseMessage rs, RequestLink link) {
                ran.add("next");
            }

            public void initializeFilter(Properties p) {
            }
        };
        new FilterVisitor(Arrays.asList(dispatcher, next)).doFilter(new RequestMessage(), new ResponseMessage());
    }

    @Test
    public void firstAcceptingProcessorTakesTheRequestAndTheChainStops() throws Throwable {
        // "rejects" is passed over, "first" takes the request, and neither "second" nor the next
        // filter runs.
        dispatch(processor("rejects", false), processor("first", true), processor("second", true));
        assertEquals(Arrays.asList("first"), ran);
    }

    @Test
    public void requestNoProcessorAcceptsGoesDownTheChain() throws Throwable {
        // When no processor accepts, the dispatcher passes the request on, so only the next filter
        // records.
        dispatch(processor("rejects", false));
        assertEquals(Arrays.asList("next"), ran);
    }
}
