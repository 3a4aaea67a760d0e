/*
 * Unchecked, so a service can throw it without declaring it. getMessage gives the text and
 * getErrorCode gives the code, which may be null.
 */
package com.quarenia.emea.xpress.service.errorhandlers.exceptions;

/**
 * Raised by a service to report a generic info message, with an optional error code, to the caller.
 */
public class GenericMessageInfoException extends RuntimeException {
   private final String errorCode;

   public GenericMessageInfoException(String message, String errorCode) {
      super(message);
      this.errorCode = errorCode;
   }

   public String getErrorCode() {
      return errorCode;
   }
}
