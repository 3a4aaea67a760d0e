package com.quarenia.emea.xpress.service.errorhandlers.exceptions;

/**
 * <p>
 * Error that indicates that query in context generated too
 * many results which can't be processed due to resources limitations
 * </p>
 *
 */
public class TooManyRecordsFoundException extends RuntimeException {
   // --------------------------------------------------------------[ creation ]-------------
   public TooManyRecordsFoundException() {
   }

   /**
    * Unchecked, so it can pass up through callers that do not declare it; the four constructors
    * match those of RuntimeException.
    */
   public TooManyRecordsFoundException(String message) {
      super(message);
   }

   public TooManyRecordsFoundException(Throwable cause) {
      super(cause);
   }

   public TooManyRecordsFoundException(String message, Throwable cause) {
      super(message, cause);
   }
   // --------------------------------------------------------------[ creation ]-------------
}
