/*
 * Rewrites account identifiers inside XBO service responses after the rest of the filter chain has
 * run, but only when the request carries the CORTEX SPName checked by checkSPName. Each
 * pathSelectors entry pairs a bean path to an identifier string with a bean path to an AcctKeys
 * object. The identifier is translated through the ListMapper and, when that yields anything, the
 * AcctKeys receive a new AcctIdent from buildAcctIdent, typed with formatToProcess. A missing
 * property skips one XBO, while a mapping failure or any other exception escaping the inner
 * handlers ends the whole pass.
 */
package com.valnono.xes.framework.filter;

import com.fnf.jef.boc.BocException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.fnf.xes.framework.ServiceException;
import com.valnono.ifx.xbo.v1_1.Factory;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.XBO;
import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctKeys;
import com.valnono.xes.framework.errorhandlers.ErrorHandler;
import com.valnono.xes.framework.filter.converters.ExternalLookupException;
import com.valnono.xes.framework.util.ListMapper;
import com.valnono.xes.framework.util.MappingException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class XBOPropertyReplicationCortexFilter implements RequestFilter {
    private static final String CLASS_NAME = XBOPropertyReplicationCortexFilter.class.getName();
    private static Logger log = Logger.getLogger(CLASS_NAME);

    /**
     * Joins several mapped values; its length is also what is trimmed off the end of the joined
     * string.
     */
    private static final String SEPARATOR = "-";
    /**
     * Keys are bean paths to the identifier string and values are bean paths to the AcctKeys to
     * update, both relative to an XBO; both are cast to String, so entries of another type raise
     * ClassCastException into the outer catch.
     */
    private Map<Object, Object> pathSelectors;
    private ListMapper mapper;
    /**
     * Written as the AcctIdentType of every AcctIdent this filter builds.
     */
    private String formatToProcess;

    private List<? extends ErrorHandler<Exception, ServiceException>> errorHandlers = new ArrayList<ErrorHandler<Exception, ServiceException>>();

    /**
	 * Applied to the responses of CORTEX requests, after the rest of the chain has run.
	 * For each path selector, the value at the key path of every XBO is translated
	 * through the 'mapper' object and set, with the configured format, as the
	 * AcctIdent of the AcctKeys found at the value path.
     */
    @Override
    public void doFilter(final RequestMessage requestMessage, final ResponseMessage responseMessage, final RequestLink requestLink) throws Throwable {
        // The chain runs first so the response already holds the XBOs rewritten below; the request
        // is only read, for its SPName.
        requestLink.doFilter(requestMessage, responseMessage);
        if (checkSPName(requestMessage)) {
	        try {
		        // One try covers all selectors, so an exception on one selector also skips the
		        // remaining selectors and XBOs.
		        Iterator<Map.Entry<Object, Object>> it =  getPathSelectors().entrySet().iterator();
		        while (it.hasNext()) {
		            Map.Entry<Object, Object> entry = it.next();
		            String pathToAcctIdentifier = (String)entry.getKey();
		            String pathToAcctInfo = (String)entry.getValue();
		            String accountIdentifier = "";
		            log.debug("Processing [" + pathToAcctIdentifier + "] and " +
		            		  "[" + pathToAcctInfo + "]");
		            List<XBO> xbos = getXBOs(responseMessage);
		            for (XBO xbo : xbos) {
		            	if (xbo != null) {
		                	List<String> mappedValues = new ArrayList<String>();
				            try {
								// A non-String value at this path raises ClassCastException, which
								// none of the inner catches handle, so it ends the pass.
								accountIdentifier = (String) PropertyUtils.
									getNestedProperty(xbo, pathToAcctIdentifier);
				            	List<String> values = new ArrayList<String>();
								values.add(accountIdentifier);
								// The mapper takes a one-element list but may return several
								// values, which are joined below.
								mappedValues = getMapper().map(values);
								
								// Mapped values are joined with the separator and the trailing one
								// is cut off. For example, ["12", "3456"] gives "12-3456-" and
								// then "12-3456". An empty result leaves the AcctKeys as they are.
								StringBuilder mappedValue = new StringBuilder();
				            	if (mappedValues.size() > 0) {
									for (String s : mappedValues) {
										mappedValue.append(s);
										mappedValue.append(SEPARATOR);
									}
				            	}
								AcctKeys acctKeys = (AcctKeys) PropertyUtils.
									getNestedProperty(xbo, pathToAcctInfo);
								if (mappedValue.length() > 0)
									acctKeys.setAcctIdent(buildAcctIdent
											(getFormatToProcess(), 
											mappedValue.toString().substring(0, mappedValue.length() - SEPARATOR.length())));	
								
							} catch (NoSuchMethodException nsme) {
								// A property missing on this XBO skips only this XBO; the loop
								// goes on with the next one.
								log.debug("Nested property not existent in current object."
										+ nsme.toString());
							} catch (NestedNullException nne) {
								// So does a null on the way to it.
								log.debug("Nested property null in current object."
										+ nne.toString());
							} catch (MappingException me) {
								// Leaves both loops, so the remaining XBOs and selectors are not
								// processed for this response.
								throw new ExternalLookupException
									("Could not find corresponding value for original value : " + me.toString());
							}
				            
		            	}
		            }
		        }
	        } catch (Exception e) {
	            // Each handler gets the exception together with the response message; with the
	            // default empty list the exception is dropped and doFilter returns normally.
	            for (ErrorHandler<Exception, ServiceException> eh : getErrorHandlers()) {
	                eh.handle(e, responseMessage);
	            }
	        }
        }
        
    }
    
    /**
     * Checks if the current request comes from CORTEX
     */
    public boolean checkSPName(RequestMessage requestMessage) {
    	// A Payload whose process is not a Service falls through to the final return false, as
    	// does any request object that is neither a Payload nor a Service.
    	if (requestMessage.getObject() instanceof Payload) {
			Payload p = (Payload) requestMessage.getObject();
			if (p.getProcess() instanceof Service) {
				Service service = (Service) p.getProcess();
				// Only an exact, case-sensitive match of the SPName in the request's context
				// header qualifies.
				if (service.getRequest().getMsgRqHdr().getContextRqHdr().
					getSPName().equals("com.valnono.xes.CORTEX"))
					return true;
				else return false;
			}
    	} else if (requestMessage.getObject() instanceof Service) {
    		Service service = (Service) requestMessage.getObject();
    		if (service.getRequest().getMsgRqHdr().getContextRqHdr().
    				getSPName().equals("com.valnono.xes.CORTEX"))
    			return true;
    		else return false;
    	}
    
    	return false;
    }

    /**
     * Gets a list of XBOs from the xbo service reply body
     */
    public List<XBO> getXBOs(ResponseMessage responseMessage) {
    	// Stays null unless the response is a Service, either bare or wrapped in a Payload.
    	List<XBO> xbos = null;
    	// Unwraps the same way checkSPName does, but reads the response side through
    	// getResponse().getXBO().
    	if (responseMessage.getObject() instanceof Payload) {
			Payload p = (Payload) responseMessage.getObject();
			if (p.getProcess() instanceof Service) {
				Service service = (Service) p.getProcess();
				xbos = service.getResponse().getXBO();
			}
    	} else if (responseMessage.getObject() instanceof Service) {
    		xbos = ((Service) responseMessage.getObject()).getResponse().getXBO();
    	}
    	
    	return xbos;
    }

    /**
     * Builds the acctIdent
     */
    public AcctIdent buildAcctIdent(final String formatToProcess, final String acctId) {
        // Created through the XBO Factory; type and value are the only fields set.
        AcctIdent acctIdent = (AcctIdent) Factory.create(AcctIdent.class);
        acctIdent.setAcctIdentType(formatToProcess);
        acctIdent.setAcctIdentValue(acctId);
        return acctIdent;
    }

    /*
     * (non-Javadoc)
     *
     * @see com.fnf.jef.boc.filter.RequestFilter#initializeFilter(java.util.Properties)
     */
    @Override
    public void initializeFilter(Properties prop) throws BocException {
    }

    public Map<Object, Object> getPathSelectors() {
        return pathSelectors;
    }

    public void setPathSelectors(Map<Object, Object> pathSelectors) {
        this.pathSelectors = pathSelectors;
    }

    public ListMapper getMapper() {
        return mapper;
    }

    public void setMapper(ListMapper mapper) {
        this.mapper = mapper;
    }

    public String getFormatToProcess() {
        return formatToProcess;
    }

    public void setFormatToProcess(String formatToProcess) {
        this.formatToProcess = formatToProcess;
    }

    public List<? extends ErrorHandler<Exception, ServiceException>> getErrorHandlers() {
        return errorHandlers;
    }

    public void setErrorHandlers(List<? extends ErrorHandler<Exception, ServiceException>> errorHandlers) {
        this.errorHandlers = errorHandlers;
    }

}
