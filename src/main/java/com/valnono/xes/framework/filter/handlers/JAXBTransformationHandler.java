/*
 * Rewrites selected string properties of a JAXB message in place through ListMapper lookups, one
 * way on the request and another on the response. Both handleRequest and handleResponse first read
 * the property at pathToFormat and act only when it equals formatToProcess. On the request, each
 * selector's value is split by inputFormatRegex, all captured groups go to requestMapper, and the
 * first result replaces the value. On the response, each value goes whole to responseMapper, and
 * all results joined with "-" replace it. Selectors the message lacks are logged and skipped,
 * while an empty lookup result or a MappingException raises ExternalLookupException.
 */
package com.valnono.xes.framework.filter.handlers;

import com.fnf.xes.framework.ServiceException;
import com.valnono.xes.framework.errorhandlers.ErrorHandler;
import com.valnono.xes.framework.filter.converters.ExternalLookupException;
import com.valnono.xes.framework.util.ListMapper;
import com.valnono.xes.framework.util.MappingException;
import com.sun.xml.bind.JAXBObject;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.log4j.Logger;

public class JAXBTransformationHandler implements TransformationHandler {

	private static final String CLASS_NAME = JAXBTransformationHandler.class
			.getName();
	private static Logger log = Logger.getLogger(CLASS_NAME);
	private ListMapper requestMapper;
	private ListMapper responseMapper;
	/**
	 * Value the property at pathToFormat must equal for either handler method to do anything.
	 */
	private String formatToProcess;
	private String[] requestPathSelectors;
	private String[] responsePathSelectors;
	private String inputFormatRegex;
	private static final String SEPARATOR = "-";
	private String pathToFormat;
	private List<? extends ErrorHandler<Exception, ServiceException>> errorHandlers = new ArrayList<ErrorHandler<Exception, ServiceException>>();

	@Override
	public void handleRequest(Object obj) throws ServiceException, Throwable {
		// formatToProcess must be set. This lookup sits outside the per-selector try, so an
		// exception from reading the format property propagates to the caller instead of being
		// logged.
		if (getFormatToProcess().equals(
				PropertyUtils.getNestedProperty(obj, getPathToFormat()))) {
			for (String pathSelector : getRequestPathSelectors()) {
				log.debug("Processing [" + pathSelector + "]");
				String originalValue = "";
				// Only JAXBObject messages are rewritten; for any other object the loop passes
				// over every selector without effect.
				if (obj instanceof JAXBObject) {
					try {
						// The property at each selector is cast to String, so selectors must point
						// at string-valued properties.
						originalValue = (String) PropertyUtils.getNestedProperty(obj,
								pathSelector);
						log.debug("Original value to be mapped : " + originalValue);
						List<String> values = new ArrayList<String>();
						// The regex is compiled once per selector on every call, and every capture
						// group is passed in order; with "(\d+)-(\d+)" the value "112233-12345678"
						// sends two inputs to the mapper.
						Pattern p = Pattern.compile(getInputFormatRegex());
						Matcher m = p.matcher(originalValue);
						if (m.matches()) {
							for (int i = 1; i <= m.groupCount(); i++) {
								values.add(m.group(i));
							}
						} else {
							throw new ExternalLookupException(
									"Could not find corresponding value for "
											+ pathSelector + "=" + originalValue);
						}

						List<String> result = getRequestMapper().map(values);
						// Only the first mapped value is written back; any further results are
						// ignored.
						if (result.size() > 0) {
							PropertyUtils.setNestedProperty(obj, pathSelector,
									result.get(0));
							log.debug("New value : "
									+ PropertyUtils.getNestedProperty(obj,
											pathSelector));
						} else {
							throw new ExternalLookupException(
									"Could not find corresponding value for original value : "
											+ originalValue);
						}

					} catch (NoSuchMethodException nsme) {
						// A selector absent from this message type is only logged, so the
						// remaining selectors are still processed.
						log.debug("Nested property not existent in current object."
								+ nsme.toString());
					} catch (MappingException me) {
						// Mapping failures surface as ExternalLookupException, carrying the
						// MappingException text in the message.
						throw new ExternalLookupException(
								"Could not find corresponding value for original value : "
										+ me.toString());
					}
				}
			}
		}
	}

	@Override
	public void handleResponse(Object obj) throws ServiceException, Throwable {
		if (getFormatToProcess().equals(
				PropertyUtils.getNestedProperty(obj, getPathToFormat()))) {
			for (String pathSelector : getResponsePathSelectors()) {
				log.debug("Processing [" + pathSelector + "]");
				String originalValue = "";
				if (obj instanceof JAXBObject) {
					try {
						originalValue = (String) PropertyUtils.getNestedProperty(obj,
								pathSelector);
						List<String> values = new ArrayList<String>();
						// Unlike the request side, the response value is not split by the regex;
						// the whole value is the single mapper input.
						values.add(originalValue);
						List<String> mappedValues = getResponseMapper().map(
								values);

						// An empty mapper result means no match and fails instead of leaving the
						// original value in place.
						if (mappedValues.size() > 0) {

							// Each result is followed by "-", and the substring below drops the
							// trailing one: ["112233","12345678"] builds "112233-12345678-" and is
							// written as "112233-12345678", while a single result "X" is written
							// as "X".
							StringBuilder mappedValue = new StringBuilder();
							for (String s : mappedValues) {
								mappedValue.append(s);
								mappedValue.append(SEPARATOR);
							}
							PropertyUtils.setNestedProperty(
									obj,
									pathSelector,
									mappedValue
											.toString()
											.substring(
													0,
													mappedValue.length() - 1));
						} else {
							throw new ExternalLookupException(
									"Could not find corresponding value for original value : "
											+ originalValue);
						}
					} catch (NoSuchMethodException nsme) {
						log.debug("Nested property not existent in current object."
								+ nsme.toString());
					} catch (MappingException me) {
						throw new ExternalLookupException(
								"Could not find corresponding value for original value : "
										+ me.toString());
					}
				}
			}
		}
	}

	public ListMapper getRequestMapper() {
		return requestMapper;
	}

	public void setRequestMapper(ListMapper requestMapper) {
		this.requestMapper = requestMapper;
	}

	public ListMapper getResponseMapper() {
		return responseMapper;
	}

	public void setResponseMapper(ListMapper responseMapper) {
		this.responseMapper = responseMapper;
	}

	public String getFormatToProcess() {
		return formatToProcess;
	}

	public void setFormatToProcess(String formatToProcess) {
		this.formatToProcess = formatToProcess;
	}

	public String[] getRequestPathSelectors() {
		return requestPathSelectors;
	}

	public void setRequestPathSelectors(String[] requestPathSelectors) {
		this.requestPathSelectors = requestPathSelectors;
	}

	public String[] getResponsePathSelectors() {
		return responsePathSelectors;
	}

	public void setResponsePathSelectors(String[] responsePathSelectors) {
		this.responsePathSelectors = responsePathSelectors;
	}

	public String getInputFormatRegex() {
		return inputFormatRegex;
	}

	public void setInputFormatRegex(String inputFormatRegex) {
		this.inputFormatRegex = inputFormatRegex;
	}

	public String getPathToFormat() {
		return pathToFormat;
	}

	public void setPathToFormat(String pathToFormat) {
		this.pathToFormat = pathToFormat;
	}

	public List<? extends ErrorHandler<Exception, ServiceException>> getErrorHandlers() {
		return errorHandlers;
	}

	public void setErrorHandlers(
			List<? extends ErrorHandler<Exception, ServiceException>> errorHandlers) {
		this.errorHandlers = errorHandlers;
	}

}
