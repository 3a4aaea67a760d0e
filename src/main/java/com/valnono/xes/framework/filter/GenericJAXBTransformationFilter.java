/*
 * Runs a configured TransformationHandler over JAXB request and response objects on either side of
 * the rest of the filter chain: requests are handled before requestLink.doFilter and responses
 * after it. For IFXImpl messages it looks only at the first entry of the rqServices or rsServices
 * list. It hands each request message there, or each element of the configured response property,
 * to the handler. Any other JAXBObject is handed over whole. Each handler exception is passed to
 * every configured error handler, and the loop goes on with the next item.
 */
package com.valnono.xes.framework.filter;

import com.fnf.jef.boc.BocException;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;
import com.fnf.jef.boc.filter.RequestFilter;
import com.fnf.jef.boc.filter.RequestLink;
import com.fnf.xes.framework.ServiceException;
import com.fnf.xes.services.msgs.ifx.impl.BankSvcRqImpl;
import com.fnf.xes.services.msgs.ifx.impl.BankSvcRsImpl;
import com.fnf.xes.services.msgs.ifx.impl.BaseSvcRqImpl;
import com.fnf.xes.services.msgs.ifx.impl.BaseSvcRsImpl;
import com.fnf.xes.services.msgs.ifx.impl.IFXImpl;
import com.valnono.xes.framework.errorhandlers.ErrorHandler;
import com.valnono.xes.framework.filter.handlers.TransformationHandler;
import com.sun.xml.bind.JAXBObject;
import com.sun.xml.bind.util.ListImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class GenericJAXBTransformationFilter implements RequestFilter {
	private static final String CLASS_NAME = GenericJAXBTransformationFilter.class.getName();
    private static Logger log = Logger.getLogger(CLASS_NAME);
    /**
     * Bean path read only for IFXImpl responses, relative to each composite response message; the
     * value found there must be a ListImpl, and a null value skips that message.
     */
    private String elemToProcessInCompositeRq = "";
    private TransformationHandler handler;
    /**
     * Starts as an empty list, so unless setErrorHandlers is called, handler exceptions are caught
     * and dropped without being reported.
     */
    private List<? extends ErrorHandler<Exception, ServiceException>> errorHandlers = new ArrayList<ErrorHandler<Exception, ServiceException>>();

	@SuppressWarnings("unchecked")
	@Override
	public void doFilter(RequestMessage requestMessage, ResponseMessage responseMessage,
		RequestLink requestLink) throws Throwable {
		
		// Composite IFX requests: only transformed when the first RQ service
		// is a BaseSvcRqImpl or BankSvcRqImpl.
		if (requestMessage.getObject() instanceof IFXImpl) {
			// A missing rqServices property or a value that is not a ListImpl is not caught here,
			// so it propagates out of doFilter before the chain runs.
			ListImpl rqServices = (ListImpl) PropertyUtils.
			getNestedProperty(requestMessage.getObject(), "rqServices");
			
			// Only element 0 is inspected; any further services in the list are not passed to the
			// handler.
			if (!rqServices.isEmpty() && (rqServices.get(0) instanceof BaseSvcRqImpl || 
					rqServices.get(0) instanceof BankSvcRqImpl)) {
				
				ListImpl rqMessages = (ListImpl) PropertyUtils.getNestedProperty(rqServices.get(0), "rqMessages");
				
				// Each message is handled on its own: a failure on one is reported and the next
				// one is still transformed.
				for (Object rqAcctMsg : rqMessages) {
					try {
						getHandler().handleRequest(rqAcctMsg);
					} catch (Exception e) {
						for (ErrorHandler<Exception, ServiceException> eh : getErrorHandlers()) {
							eh.handle(e, requestMessage);
						}
					}
				}
			} 
		}
		// Any other JAXB request object
		else if (requestMessage.getObject() instanceof JAXBObject) {
			try {
				getHandler().handleRequest(requestMessage.getObject());
			} catch (Exception e) {
				for (ErrorHandler<Exception, ServiceException> eh : getErrorHandlers()) {
					eh.handle(e, requestMessage);
				}
			}
		}		
		
        // Hands control down the chain; the response object inspected below is the one the rest of
        // the chain left in responseMessage.
        requestLink.doFilter(requestMessage, responseMessage);
        
		// Composite IFX responses
        if ( responseMessage.getObject() instanceof IFXImpl ) {
			ListImpl rsServices = (ListImpl) PropertyUtils.
				getNestedProperty(responseMessage.getObject(), "rsServices");
			
			if (!rsServices.isEmpty() && (rsServices.get(0) instanceof BaseSvcRsImpl || 
					rsServices.get(0) instanceof BankSvcRsImpl)) {
				
				ListImpl rsMessages = (ListImpl) PropertyUtils.
					getNestedProperty(rsServices.get(0), "rsMessages");
				
				for (Object o : rsMessages) {
					ListImpl acctList = null;
					// The configured element is looked up inside each composite response message
					try {
						// The configured path is resolved against each response message, e.g. a
						// value x.y reads o.getX().getY().
						acctList = (ListImpl) PropertyUtils.
						getNestedProperty(o, getElemToProcessInCompositeRq());
						
					} catch (NoSuchMethodException nsme) {
						log.debug("Nested property not existent or null in current object."
								+ nsme.toString());
					}
					// A null value at the path, or a missing property logged above, skips this
					// message.
					if (acctList != null) {
						for (Object baseRsImpl : acctList) {
							try {
								getHandler().handleResponse(baseRsImpl);
							} catch (Exception e) {
								for (ErrorHandler<Exception, ServiceException> eh : getErrorHandlers()) {
									eh.handle(e, responseMessage);
								}
							}
						}
					}
				}
			}   
        }
        // Any other JAXB response object
        else if ( responseMessage.getObject() instanceof JAXBObject ) {
			try {
				getHandler().handleResponse(responseMessage.getObject());
			} catch (Exception e) {
				for (ErrorHandler<Exception, ServiceException> eh : getErrorHandlers()) {
					eh.handle(e, responseMessage);
				}
			}
		}

	}

	/**
	 * The Properties are ignored; the filter is configured only through its setters.
	 */
	@Override
	public void initializeFilter(Properties prop) throws BocException {
	}

	protected List<? extends ErrorHandler<Exception, ServiceException>> getErrorHandlers() {
		return errorHandlers;
	}

	public void setErrorHandlers(
			List<? extends ErrorHandler<Exception, ServiceException>> errorHandlers) {
		this.errorHandlers = errorHandlers;
	}

	public String getElemToProcessInCompositeRq() {
		return elemToProcessInCompositeRq;
	}

	public void setElemToProcessInCompositeRq(String elemToProcessInCompositeRq) {
		this.elemToProcessInCompositeRq = elemToProcessInCompositeRq;
	}

	public TransformationHandler getHandler() {
		return handler;
	}

	public void setHandler(TransformationHandler handler) {
		this.handler = handler;
	}

}
