package com.quarenia.emea.xpress.service;

/**
 * Base of the XPRESS services; each service implements execute.
 */
public abstract class AbstractXpressServiceBase implements XpressService {

}
