package com.quarenia.emea.xpress.service;

import com.fnf.jef.boc.RequestMessage;
import com.fnf.jef.boc.ResponseMessage;

/**
 * execute returns nothing, so any result has to reach the caller through rsMsg or the objects it
 * carries.
 */
public interface XpressService {

  /**
   * Executes service - this is general XPRESS entrypoint method that is being
   * called for service execution. Notice signature:
   * <code>(RequestMessage, ResponseMessage)</code>.
   * 
   * @param rqMsg - the request message.
   * @param rsMsg - the response message.
   * 
   * @throws Exception in case of error.
   */
  public void execute(RequestMessage rqMsg, ResponseMessage rsMsg) throws Exception;


}
