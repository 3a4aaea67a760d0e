/*
 * Adds or rewrites account identifiers in XBO service responses after the rest of the filter chain
 * has run, but only for requests whose SPName is the PRF or TP one. Each pathSelectors entry is
 * handled in one of two ways. When the origin path mentions contactHistoryInfo, it names a list,
 * and the destination path is read and written inside each list item: the identifier is replaced
 * by mapValue's translation and its type is set to SortCodeAcctNo. Otherwise an AcctIdent is
 * appended to the AcctInfo at the destination path. That AcctIdent is either taken from the
 * origin, when its type already equals formatToProcess, or built from the mapper or loan account
 * mapper output.
 */
package com.valnono.xes.framework.filter;

import com.fnf.jef.boc.BocException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.fnf.xes.framework.ServiceException;
import com.valnono.ifx.xbo.v1_1.Factory;
import com.valnono.ifx.xbo.v1_1.ListImpl;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.XBO;
import com.valnono.ifx.xbo.v1_1.base.AcctIdent;
import com.valnono.ifx.xbo.v1_1.base.AcctInfo;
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

public class XBOPropertyReplicationFilter implements RequestFilter {
    private static final String CLASS_NAME = XBOPropertyReplicationFilter.class.getName();
    private static Logger log = Logger.getLogger(CLASS_NAME);

    /**
     * Joins several mapped values; exactly one trailing copy is cut off after joining.
     */
    private static final String SEPARATOR = "-";
    /**
     * Keys are origin paths and values are destination paths, both cast to String; for contact
     * history selectors the destination path is relative to each list item, otherwise to the XBO.
     */
    private Map<Object, Object> pathSelectors;
    private ListMapper mapper;
    /**
     * Used only for selectors outside contact history, and its result counts only when the main
     * mapper returns an empty list.
     */
    private ListMapper loanAcctMapper;
    /**
     * Both the type written into new AcctIdents and the type an origin AcctIdent must already have
     * to be appended without mapping.
     */
    private String formatToProcess;
    /**
     * The SPName values checkSPName accepts; any other name leaves the response untouched.
     */
    private static final String SPNAME_PRF = "com.valnono.xes.PRF";
	private static final String SPNAME_TP  = "com.valnono.xes.TP";
    private List<? extends ErrorHandler<Exception, ServiceException>> errorHandlers = new ArrayList<ErrorHandler<Exception, ServiceException>>();

    /**
	 * Applied to the responses of PRF/TP requests, after the rest of the chain has run.
	 * For contact history paths, each entry's account identifier is translated through
	 * the 'mapper' object in place. Otherwise, an AcctIdent of the configured format is
	 * added to the AcctInfo at the value path: copied as is when the origin already has
	 * that format, else built from the value translated by the mapper or, failing that,
	 * the loan account mapper.
     */
    @Override
    public void doFilter(final RequestMessage requestMessage, final ResponseMessage responseMessage, final RequestLink requestLink) throws Throwable {
        // The chain runs first so the XBOs to rewrite are already in the response.
        requestLink.doFilter(requestMessage, responseMessage);
        if (checkSPName(requestMessage)) {
	        try {
		        // One try covers every selector, so an exception escaping the inner handlers skips
		        // all remaining selectors and XBOs.
		        Iterator<Map.Entry<Object, Object>> it =  getPathSelectors().entrySet().iterator();
		        while (it.hasNext()) {
		            Map.Entry<Object, Object> entry = it.next();
		            String originPath = (String)entry.getKey();
		            String destinationPath = (String)entry.getValue();
		            String accountIdentifier = "";
		            log.debug("Processing [" + originPath + "] and " +
		            		  "[" + destinationPath + "]");
		            List<XBO> xbos = getXBOs(responseMessage);
		            for (XBO xbo : xbos) {
		            	if (xbo != null) {
		            		String responseFormat = "";
		            		
		            		// A plain substring test on the path, so any origin path containing
		            		// contactHistoryInfo anywhere takes this branch.
		            		if (originPath.contains("contactHistoryInfo")) {
		            			ListImpl contactHistoryList = null;
		            			try {
		            				contactHistoryList = (ListImpl) PropertyUtils.getNestedProperty(xbo, originPath);
		            			} catch (NoSuchMethodException | NestedNullException e) {
									log.debug("Nested property not existent or null in current object."
											+ e.toString());
								}
		            			// An XBO without the list, or with a null one, is skipped.
		            			if (contactHistoryList != null)
		            			for (Object item : contactHistoryList) {
		            				// Any exception here, including a mapping failure or an empty
		            				// mapping result from mapValue, is only logged, so one bad
		            				// item does not stop the other items or selectors.
		            				try {
			            				// Read relative to the list item, not the XBO; a null
			            				// identifier leaves the item unchanged.
			            				String cid = (String) PropertyUtils.getNestedProperty(item, destinationPath);
			            				if (cid != null) {
				            				PropertyUtils.setNestedProperty(item, destinationPath, 
				            						mapValue(cid));
				            				// The type path is derived by text replacement, e.g.
				            				// acctIdent.acctIdentValue becomes
				            				// acctIdent.acctIdentType.
				            				PropertyUtils.setNestedProperty(item,
				            						destinationPath.replace("acctIdentValue", "acctIdentType"),
				            						"SortCodeAcctNo");	
			            				}
		            				} catch (Exception e) {
		    							log.debug("Nested property not existent or null in current object."
		    									+ e.toString());
		            				}
		            			}
		            		} else {
		            			try {
		            				// Reads the type next to the origin value, e.g.
		            				// x.acctIdent.acctIdentValue gives x.acctIdent.acctIdentType;
		            				// a missing property or a null on the way is logged and not
		            				// rethrown.
		            				responseFormat = (String) PropertyUtils.getNestedProperty(xbo, 
		            						originPath.replace("acctIdentValue", "acctIdentType"));
		            			} catch (NoSuchMethodException nsme) {
									log.debug("Nested property not existent or null in current object."
											+ nsme.toString());
								} catch (NestedNullException nne) {
									log.debug("Nested property not existent or null in current object."
											+ nne.toString());
								}
		            			// Matching types mean the origin already has the wanted format, so
		            			// no mapping is done; exceptions in this branch are outside the
		            			// inner try and go straight to the outer catch, ending the pass.
		            			if (getFormatToProcess().equals(responseFormat)) {
		            				AcctInfo acctInfo = (AcctInfo) PropertyUtils.getNestedProperty(
									xbo, destinationPath);
									// Strips the value step to reach the enclosing AcctIdent, e.g.
									// x.acctIdent.acctIdentValue becomes x.acctIdent, and appends
									// that object to the destination's AcctIdent list.
									acctInfo.getAcctIdent().add((AcctIdent) PropertyUtils.getNestedProperty(xbo,
											originPath.replace("acctIdent.acctIdentValue", "acctIdent")));
									
		            			} else {
				            		List<String> mappedValues = new ArrayList<String>();
				            		
				            		List<String> mappedLoanValues = new ArrayList<String>();
						            try {
										accountIdentifier = (String) PropertyUtils.
											getNestedProperty(xbo, originPath);
						            	List<String> values = new ArrayList<String>();
										values.add(accountIdentifier);
										// The mappers take a one-element list but may return
										// several values.
										mappedValues = getMapper().map(values);
										
										// Both mappers always run on the identifier, so a
										// MappingException from the loan account mapper ends the
										// pass even when the main mapper found a result.
										mappedLoanValues = getLoanAcctMapper().map(values);
										
										// The values are joined with the separator and the
										// trailing one is cut off. For example, ["12", "3456"]
										// gives "12-3456". An empty result adds nothing.
										StringBuilder mappedValue = new StringBuilder();
						            	// The main mapper's values take precedence; the loan
						            	// account values are joined only when the main result is
						            	// empty.
						            	if (mappedValues.size() > 0) {
											for (String s : mappedValues) {
												mappedValue.append(s);
												mappedValue.append(SEPARATOR);
											}
						            	} else if (mappedLoanValues.size() > 0) {
						            		for (String s : mappedLoanValues) {
												mappedValue.append(s);
												mappedValue.append(SEPARATOR);
											}
						            	}
					
										AcctInfo acctInfo = (AcctInfo) PropertyUtils.
											getNestedProperty(xbo, destinationPath);
										// The new AcctIdent is appended to the AcctInfo's list, so
										// identifiers already in that list stay.
										if (mappedValue.length() > 0)
											acctInfo.getAcctIdent().add(buildAcctIdent
													(getFormatToProcess(), 
													mappedValue.toString().substring(0, mappedValue.length() - SEPARATOR.length())));	
										
									} catch (NoSuchMethodException nsme) {
										// A missing property skips this XBO for the current
										// selector only.
										log.debug("Nested property not existent in current object."
												+ nsme.toString());
									} catch (NestedNullException nne) {
										log.debug("Nested property not existent or null in current object."
												+ nne.toString());
									} catch (MappingException me) {
										// Leaves both loops, so the remaining XBOs and selectors
										// are not processed for this response.
										throw new ExternalLookupException
											("Could not find corresponding value for original value : " + me.toString());
									}
		            			}

		            		}
		                	
		            	}
		            }
		        }
	        } catch (Exception e) {
	            // With the default empty list the exception is dropped and doFilter returns
	            // normally.
	            for (ErrorHandler<Exception, ServiceException> eh : getErrorHandlers()) {
	                eh.handle(e, responseMessage);
	            }
	        }
        }
        
    }
    
    /**
     * Checks if the current request comes from PRF/TP
     */
    public boolean checkSPName(RequestMessage requestMessage) {
    	// A Payload whose process is not a Service, or any request object that is neither a
    	// Payload nor a Service, reaches the final return false.
    	if (requestMessage.getObject() instanceof Payload) {
			Payload p = (Payload) requestMessage.getObject();
			if (p.getProcess() instanceof Service) {
				Service service = (Service) p.getProcess();
				// Either SP name qualifies; each comparison is exact and case-sensitive.
				if (service.getRequest().getMsgRqHdr().getContextRqHdr().
					getSPName().equals(SPNAME_PRF) || 
					service.getRequest().getMsgRqHdr().getContextRqHdr().
					getSPName().equals(SPNAME_TP))
					return true;
				else return false;
			}
    	} else if (requestMessage.getObject() instanceof Service) {
    		Service service = (Service) requestMessage.getObject();
    		if (service.getRequest().getMsgRqHdr().getContextRqHdr().
    				getSPName().equals(SPNAME_PRF) || 
    				service.getRequest().getMsgRqHdr().getContextRqHdr().
    				getSPName().equals(SPNAME_TP))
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

    /**
     * Translates a single value through the mapper, joining multiple results with the separator
     */
    public String mapValue(String value) {
		// Wraps the single value because ListMapper works on lists.
		List<String> values = new ArrayList<String>();
		values.add(value);
		List<String> mappedValues = getMapper().map(values);
		
		StringBuilder mappedValue = new StringBuilder();
    	if (mappedValues.size() > 0) {
			for (String s : mappedValues) {
				mappedValue.append(s);
				mappedValue.append(SEPARATOR);
			}
    	}
    	// Cuts one trailing separator, e.g. a mapper result of A1 gives A1- and then A1; an empty
    	// result gives an end index of -1, so substring throws StringIndexOutOfBoundsException,
    	// which the contact history loop in doFilter catches and logs.
    	return mappedValue.toString().substring(0, mappedValue.length() - SEPARATOR.length());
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

	public ListMapper getLoanAcctMapper() {
		return loanAcctMapper;
	}

	public void setLoanAcctMapper(ListMapper loanAcctMapper) {
		this.loanAcctMapper = loanAcctMapper;
	}

}
