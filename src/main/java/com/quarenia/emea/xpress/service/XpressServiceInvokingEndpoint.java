package com.quarenia.emea.xpress.service;

import com.valnono.ifx.xbo.v1_1.XBO;
import com.valnono.ifx.xbo.v1_1.XQO;
import com.valnono.xes.framework.component.ComponentContext;

import java.util.List;

/**
 * One batch form plus four single-request forms, split by XQO versus XBO and by whether a
 * ComponentContext is passed.
 */
public interface XpressServiceInvokingEndpoint {

	/**
	 * Deliver service request(s) (wrapped in ServiceContext) to executing endpoint where
	 * particular service implementing {@link XpressService} will be invoked.
	 * 
	 * @param serviceRequestList
	 *            list of services to be executed within the request.
	 * @throws Exception
	 *             in case of any failures during processing/function execution.
	 */
	public void invokeExternally(List<ServiceContext> serviceRequestList) throws Exception;

	/**
	 * Deliver a single service request (implemented as XQO) to executing endpoint
	 * where this service implementing {@link XpressService} will be invoked.
	 * 
	 * @param xqoRequest
	 *            service request (implemented as XQO) to be executed.
	 * @return list of responses (implemented as internal XBO objects) - processing
	 *         result of executing particular service implementation.
	 * @throws Exception
	 *             in case of any failures during processing/function execution.
	 */
	public List<XBO> invokeExternally(XQO xqoRequest) throws Exception;

	/**
	 * Deliver a single service request (implemented as XBO) to executing endpoint
	 * where this service implementing {@link XpressService} will be invoked.
	 * 
	 * @param xboRequest
	 *            service request (implemented as XBO) to be executed.
	 * @return list of responses (implemented as internal XBO objects) - processing
	 *         result of executing particular service implementation.
	 * @throws Exception
	 *             in case of any failures during processing/function execution.
	 */
	public List<XBO> invokeExternally(XBO xboRequest) throws Exception;

	/**
	 * Deliver a single service request (implemented as XQO) to executing endpoint
	 * where this service implementing {@link XpressService} will be invoked.
	 * 
	 * @param xqoRequest service request (implemented as XQO) to be executed.
	 * @param compCtx    - component context of executing service.
	 * @return list of responses (implemented as internal XBO objects) - processing
	 *         result of executing particular service implementation.
	 * @throws Exception
	 *             in case of any failures during processing/function execution.
	 */
	public List<XBO> invokeExternally(XQO xqoRequest, ComponentContext compCtx) throws Exception;

	/**
	 * Deliver a single service request (implemented as XBO) to executing endpoint
	 * where this service implementing {@link XpressService} will be invoked.
	 * 
	 * @param xboRequest service request (implemented as XBO) to be executed.
	 * @param compCtx    - component context of executing service.
	 * @return list of responses (implemented as internal XBO objects) - processing
	 *         result of executing particular service implementation.
	 * @throws Exception
	 *             in case of any failures during processing/function execution.
	 */
	public List<XBO> invokeExternally(XBO xboRequest, ComponentContext compCtx) throws Exception;

}
