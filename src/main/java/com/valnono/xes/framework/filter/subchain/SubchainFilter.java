package com.valnono.xes.framework.filter.subchain;

import com.fnf.jef.boc.BocException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.valnono.xes.framework.spring.RouteContainer;

import java.util.List;
import java.util.Properties;

import org.apache.log4j.Logger;

/**
 * This filter places one or more filter on the chain of responsibility.</p>
 * <p>
 * The use case for this filter, is when a filter's logic does not behave in the convention of chain of responsibility pattern. 
 * For example filters that wrap the execution of the filter chain or a filter that processes bypass requests, and uses other 
 * filters to post process the results.  
 * </p><p>
 * A subchain filter basically creates is own filter chain that is independent of the main filter chain. The filters of that 
 * chain are taken from the configured RouteContainer, and once they have all run the main filter chain continues.</p>
 */
public class SubchainFilter implements RequestFilter {
    //==============  Instance Members  =========================================================
	private static final Logger log = Logger.getLogger( SubchainFilter.class.getName() );
	/**
	 * Stays null until the setter runs. While it is null, doFilter only calls requestLink, so the
	 * main chain goes on as if this filter were not there.
	 */
	private RouteContainer routeContainer;

    //==============  Properties  ===============================================================

	/**
	 * The RouteContainer supplies the list of filters that make up the subchain.
	 * If no RouteContainer is set, this filter does nothing.
	 * 
	 * @param routeContainer the container holding the subchain filters
	 */
    public void setSubchainRouteContainer(RouteContainer routeContainer) {
		this.routeContainer = routeContainer;
	}

    //==============  Public Interface methods  =================================================
	
    /**
     * @see com.fnf.jef.boc.filter.RequestFilter#doFilter(com.fnf.jef.boc.RequestMessage, com.fnf.jef.boc.ResponseMessage, com.fnf.jef.boc.filter.RequestLink)
     */
    public void doFilter(RequestMessage requestMessage, ResponseMessage responseMessage, RequestLink requestLink) throws Throwable {
    	if(routeContainer != null){
    		// The filter list is read on every request, so the subchain always runs the
    		// container's current list.
    		List<RequestFilter> requestFilterList = routeContainer.getFilters();
    		// A new visitor is built per request because it keeps its position in an iterator
    		// field and must not be shared between concurrent requests.
    		SubchainFilterVisitor filterVisitor = new SubchainFilterVisitor(requestFilterList, requestLink);
    		// The main chain resumes only when the subchain's last filter calls its link. A
    		// subchain filter that never calls its link also stops the main chain.
    		filterVisitor.executeFilter(requestMessage, responseMessage);
    	} else {
    		requestLink.doFilter(requestMessage, responseMessage);
    	}
    }

    /**
     * @see com.fnf.jef.boc.filter.RequestFilter#initializeFilter(java.util.Properties)
     */
    public void initializeFilter(Properties requestProperties) throws BocException {
    }
}
