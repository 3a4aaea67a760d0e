/*
 * Contract for handlers that process a message object separately on its request path and its
 * response path.
 */
package com.valnono.xes.framework.filter.handlers;

import com.fnf.xes.framework.ServiceException;

public interface TransformationHandler {
	
	public void handleRequest(Object obj) throws ServiceException, Throwable;
	public void handleResponse(Object obj) throws ServiceException, Throwable;
}
