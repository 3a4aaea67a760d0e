package com.quarenia.emea.xpress.service.errorhandlers;

import com.quarenia.emea.xpress.service.ServiceContext;
import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;

import java.util.List;
import java.util.Map;

/**
 * Return false to stop further processing. The handlers here return true for throwables they do
 * not recognise.
 */
public interface ExceptionHandler {

    /**
     * Handles the exception and returns whether processing should continue.
     * 
     * @param throwable
     * @param exceptionProcessingContext
     * @param requestMessage 
     */
    boolean handle(Throwable throwable, Map<String, Object> exceptionProcessingContext, RequestMessage requestMessage, ResponseMessage response, List<ServiceContext> serviceContextList); 

}
