/*
 * Its only constructor takes a message and a cause, so every validation failure names a cause.
 */
package com.valnono.xes.framework.ext.processxbo.exceptions;

/**
 * Thrown when a transform key fails validation; the cause tells why.
 */
public class ValidationException extends TransformException {
   public ValidationException(String message, Throwable cause) {
      super(message, cause);
   }
}
