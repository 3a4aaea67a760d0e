/*
 * Unchecked transform failure used when a reflective bean call cannot be carried out;
 * IntrospectionHelper wraps the underlying reflection exception as its cause.
 */
package com.valnono.xes.framework.ext.processxbo.exceptions;

public class XBOInternalStructureException extends TransformException {
   public XBOInternalStructureException() {
   }

   public XBOInternalStructureException(String message) {
      super(message);
   }

   public XBOInternalStructureException(String message, Throwable cause) {
      super(message, cause);
   }

   public XBOInternalStructureException(Throwable cause) {
      super(cause);
   }
}
