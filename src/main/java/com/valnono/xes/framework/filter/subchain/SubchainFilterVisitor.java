package com.valnono.xes.framework.filter.subchain;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;

import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This filter visitor extends the visitor pattern in that it iterates through a list of filter instead of visiting a single filter.</p>
 * <p>
 * This filter essentially goes through the filter chain from the perspective of the last filter on the chain instead of the current filter.
 * </p><p>
 * ** NOTE **<br/>
 * An instance of this class is reusable in that the list of filters will attempt to iterate through the same list each time. However, 
 * the same instance should never be accessed from multiple threads simultaneously.
 */
public class SubchainFilterVisitor implements RequestLink {
    //==============  Instance Members  =========================================================
	private static final Logger log = Logger.getLogger( SubchainFilterVisitor.class.getName() );
	private List filterList;
	private RequestLink parentRequestLink;
	/**
	 * Cursor into filterList. It is shared per instance, which is why one instance must not serve
	 * two threads at once.
	 */
	private Iterator<? extends RequestFilter> iterator; 
    //==============  Constructors  =============================================================

	/**
	 * The RequestLink parentRequestLink specified will be the last filter added to the chain after iteration through filterList is complete.
	 * 
	 * @param filterList Contains the list of filters on this subchain
	 * @param parentRequestLink the RequestLink that is at the end of the chain
	 */
	public SubchainFilterVisitor(List<? extends RequestFilter> filterList, RequestLink parentRequestLink) {
		this.filterList = filterList;
		// Set here as well, so a direct doFilter call without executeFilter still starts at the
		// first filter.
		this.iterator = filterList.iterator();
		this.parentRequestLink = parentRequestLink;
	}

    //==============  Public Interface methods  =================================================
	
    /**
     * @see com.fnf.jef.boc.filter.RequestLink#doFilter(com.fnf.jef.boc.RequestMessage, com.fnf.jef.boc.ResponseMessage)
     */
	@SuppressWarnings("unchecked")
	public void doFilter(RequestMessage request, ResponseMessage response) throws Throwable {
		try{
			// Each call runs one filter and passes this visitor as its link, so the filter's own
			// link call reaches the next one. An empty list goes straight to the parent link.
			if (iterator.hasNext()) {
				RequestFilter filter = iterator.next();
				filter.doFilter(request, response, this);
			} else {
				parentRequestLink.doFilter(request, response);
			}
		}finally{
			// Runs as each nested call unwinds. If a filter calls its link a second time, the
			// subchain replays from the first filter.
			iterator = filterList.iterator();
		}
	}

	/**
	 * This method should be used instead of doFilter(RequestMessage, ResponseMessage) of the RequestLink interface.
	 * This method will present the request message to all of the filters, starting at the first filter on the list.
	 * 
	 * @param requestMessage The request Message to be presented to the filters
	 * @param responseMessage The response message to be presented to the filters
	 * @throws Throwable
	 */
	@SuppressWarnings("unchecked")
	public void executeFilter(RequestMessage requestMessage, ResponseMessage responseMessage) throws Throwable {
		// Always restarts at the first filter, whatever an earlier run left behind.
		this.iterator = filterList.iterator();
		try{
			this.doFilter(requestMessage, responseMessage);
		}finally{
			// After a run, a direct doFilter call throws NullPointerException. Reuse has to go
			// through executeFilter.
			this.iterator = null;
		}
	}
}
