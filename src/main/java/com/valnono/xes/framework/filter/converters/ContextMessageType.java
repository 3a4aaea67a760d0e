/*
 * Tells a conversion context whether it is handling a request or a response.
 */
package com.valnono.xes.framework.filter.converters;

public enum ContextMessageType {
	REQUEST, RESPONSE;
}
