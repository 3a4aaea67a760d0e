/*
 * Unchecked, so it passes through callers that declare nothing. Its four constructors match
 * RuntimeException's: empty, message, message and cause, or cause.
 */
package com.valnono.xes.framework.ext.processxbo.exceptions;

/**
 * Failure while resolving or applying a transform path. Unchecked, so it passes through callers
 * that declare nothing.
 */
public class TransformException extends RuntimeException {
   public TransformException() {
   }

   public TransformException(String message) {
      super(message);
   }

   public TransformException(String message, Throwable cause) {
      super(message, cause);
   }

   public TransformException(Throwable cause) {
      super(cause);
   }
}
