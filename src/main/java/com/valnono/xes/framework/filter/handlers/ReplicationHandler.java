/*
 * Contract for handlers that act on a message object passed to handle.
 */
package com.valnono.xes.framework.filter.handlers;

import com.fnf.xes.framework.ServiceException;

public interface ReplicationHandler {

	public void handle(Object obj) throws ServiceException, Throwable;
}
