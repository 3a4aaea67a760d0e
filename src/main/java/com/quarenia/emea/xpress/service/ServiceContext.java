/*
 * Carries one service request, held either as an XQO or as an XBO, together with the response XBOs
 * collected for it and an optional component context. The wrapping constructors go through
 * setWrappedRequestObject, which picks the field by runtime type. getWrappedRequestObject reads
 * the request back with the XQO taking priority.
 */
package com.quarenia.emea.xpress.service;

import com.valnono.ifx.xbo.v1_1.XBO;
import com.valnono.ifx.xbo.v1_1.XQO;
import com.valnono.xes.framework.component.ComponentContext;

import java.util.ArrayList;
import java.util.List;

public class ServiceContext {

	private XBO    requestXbo = null;
	private XQO    requestXqo = null;
	private List<XBO> responseXboList = new ArrayList<XBO>();
	private ComponentContext componentContext;

	public ServiceContext() {
		super();
	}

	/**
	 * @param toBeWrapped
	 */
	public ServiceContext(Object toBeWrapped) {
		super();
		setWrappedRequestObject(toBeWrapped);
	}
	
	/**
	 * The other constructors leave componentContext null until setComponentContext is called.
	 */
	public ServiceContext(Object toBeWrapped,ComponentContext compCtx) {
		super();
		setWrappedRequestObject(toBeWrapped);
		componentContext = compCtx;
	}

	/**
	 * @return the requestXbo
	 */
	public XBO getRequestXbo() {
		return requestXbo;
	}

	/**
	 * @param xbo the requestXbo to set
	 */
	public void setRequestXbo(XBO xbo) {
		this.requestXbo = xbo;
	}

	/**
	 * @return the requestXqo
	 */
	public XQO getRequestXqo() {
		return requestXqo;
	}

	/**
	 * @param xqo the requestXqo to set
	 */
	public void setRequestXqo(XQO xqo) {
		this.requestXqo = xqo;
	}

	/**
	 * @return the componentContext
	 */
	public ComponentContext getComponentContext() {
		return componentContext;
	}

	/**
	 * @param componentContext the componentContext to set
	 */
	public void setComponentContext(ComponentContext componentContext) {
		this.componentContext = componentContext;
	}

	public boolean isXQOWrapper()
	{
		return requestXqo != null;
	}

	public boolean isXBOWrapper()
	{
		return requestXbo != null;
	}

	public Object getWrappedRequestObject()
	{
		// Both fields can be set through their own setters, so an XQO always wins; null comes back
		// only when neither is set.
		return isXQOWrapper() ? requestXqo : (isXBOWrapper() ? requestXbo : null);
	}

	/**
	 * Final, so the constructors that call it cannot reach an override. The XQO test comes first
	 * and the other field is never cleared, so wrapping an XBO after an XQO still leaves the XQO
	 * returned. null or any other type throws IllegalArgumentException.
	 */
	public final void setWrappedRequestObject(Object toBewrapped)
	{
		if (toBewrapped instanceof XQO)
		{
			setRequestXqo((XQO) toBewrapped);
		}
		else
		{
			if (toBewrapped instanceof XBO)
			{
				setRequestXbo((XBO) toBewrapped);
			}
			else
			{				
				throw new IllegalArgumentException("Either XQO or XBO instance was expected, instead got " + (toBewrapped != null ? toBewrapped.getClass().getName() : " null"));
			}
		}
	}


	public void addResponseXbo(XBO xbo)
	{
		responseXboList.add(xbo);
	}

	/**
	 * Returns the live list, so changes through it and through addResponseXbo see each other;
	 * after setResponseXboList(null), addResponseXbo throws NullPointerException.
	 */
	public List<XBO> getResponseXboList()
	{
		return responseXboList;
	}

	public void setResponseXboList(List<XBO> responseXboList)
	{
		this.responseXboList = responseXboList;
	}
}
