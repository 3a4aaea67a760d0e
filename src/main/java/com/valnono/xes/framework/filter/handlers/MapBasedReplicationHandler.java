/*
 * Copies an account identifier from a message into an AcctMiscData list inside the same message.
 * handle walks the pathSelectors entries, each pairing a path to an identifier with a path to a
 * list. An identifier already containing "-" is replicated as it stands. Any other non-empty
 * identifier is looked up in mapper, falling back to loanAcctMapper results when mapper returns
 * nothing, and the results are joined with "-". replicateMiscData wraps the final text in an
 * AcctMiscData_Type tagged with formatToProcess and appends it to the list. The loop stops at the
 * first entry whose identifier contains "-" or is non-empty.
 */
package com.valnono.xes.framework.filter.handlers;

import com.fnf.xes.framework.ServiceException;
import com.fnf.xes.services.msgs.ifxext.AcctMiscData_Type;
import com.fnf.xes.services.msgs.ifxext.ObjectFactory;
import com.valnono.xes.framework.filter.converters.ExternalLookupException;
import com.valnono.xes.framework.util.ListMapper;
import com.valnono.xes.framework.util.MappingException;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBException;

import org.apache.commons.beanutils.NestedNullException;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.log4j.Logger;

public class MapBasedReplicationHandler implements ReplicationHandler {

	private static final String CLASS_NAME = MapBasedReplicationHandler.class
			.getName();
	private static Logger log = Logger.getLogger(CLASS_NAME);

	private ListMapper mapper;
	private ListMapper loanAcctMapper;
	/**
	 * Keys are paths to an account identifier, and values are paths to the list that receives the
	 * replicated entry; entries are tried in the map's iteration order.
	 */
	private Map<Object, Object> pathSelectors;
	private String formatToProcess;
	private static final String SEPARATOR = "-";

	@Override
	public void handle(Object obj) throws ServiceException, Throwable {

		for (Iterator iter = getPathSelectors().entrySet().iterator(); iter
				.hasNext();) {
			Map.Entry entry = (Map.Entry) iter.next();
			String pathToAcctIdentifier = (String) entry.getKey();
			String pathToAcctInfo = (String) entry.getValue();
			log.debug("Processing [" + pathToAcctIdentifier + "] and " + "["
					+ pathToAcctInfo + "]");
			String acctIdentifier = "";
			// If the path is missing or has a null step, acctIdentifier stays "". A null property
			// value leaves it null, and either case falls through to the next entry.
			try {
				acctIdentifier = (String) PropertyUtils.getNestedProperty(obj,
						pathToAcctIdentifier);

			} catch (NoSuchMethodException nsme) {
				log.debug("Nested property not existent or null in current object."
						+ nsme.toString());
			} catch (NestedNullException nne) {
				log.debug("Nested property not existent or null in current object."
						+ nne.toString());
			}
			// An identifier that already contains the separator is taken to be in joined form, so
			// it is replicated unchanged and the loop ends.
			if (acctIdentifier != null && acctIdentifier.contains(SEPARATOR)) {
				// Already processed
				replicateMiscData(obj, acctIdentifier, pathToAcctInfo);
				break;
			} else {
				// Null or empty identifiers are skipped so that the next entry in pathSelectors
				// can supply one.
				if (StringUtils.isNotEmpty(acctIdentifier)) {
					List<String> mappedValues = new ArrayList<String>();
					List<String> mappedLoanValues = new ArrayList<String>();
					try {

						List<String> values = new ArrayList<String>();
						values.add(acctIdentifier);
						mappedValues = getMapper().map(values);
						// Both mappers are always queried, but loan results are used only when the
						// main mapper returns nothing.
						mappedLoanValues = getLoanAcctMapper().map(values);
						// Each value is followed by "-"; for example, ["112233","12345678"] builds
						// "112233-12345678-", and the trailing separator is cut before
						// replication.
						StringBuilder mappedValue = new StringBuilder();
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
						// StringBuilder.append writes a null element as the text "null", so such a
						// result is not replicated, and neither is an empty one.
						if (mappedValue.length() > 0 && !mappedValue.toString().contains("null")) {

							// Drops the final separator, so the replicated text is
							// "112233-12345678" in the example above.
							replicateMiscData(
									obj,
									mappedValue
											.toString()
											.substring(
													0,
													mappedValue.length() - 1),
									pathToAcctInfo);
						}
						// The loop ends after the first non-empty identifier whether or not
						// anything was replicated, so later entries are never tried.
						break;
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

	/*
	 * Replicate AcctMiscData
	 */
	public void replicateMiscData(Object message, String acctId, String path)
			throws JAXBException, NoSuchMethodException,
			IllegalAccessException, InvocationTargetException {
		ObjectFactory objectFactory = new ObjectFactory();
		AcctMiscData_Type acctMiscData = objectFactory.createAcctMiscData_Type();
		// The configured format string doubles as the misc-data type, marking where the replicated
		// value came from.
		acctMiscData.setAcctMiscType(getFormatToProcess());
		acctMiscData.setMiscText(acctId);

		// The property at path must hold a non-null List, and the new entry is added to whatever
		// list it returns.
		List miscData = (List) PropertyUtils.getNestedProperty(message, path);
		miscData.add(acctMiscData);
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

	public ListMapper getLoanAcctMapper() {
		return loanAcctMapper;
	}

	public void setLoanAcctMapper(ListMapper loanAcctMapper) {
		this.loanAcctMapper = loanAcctMapper;
	}

}
