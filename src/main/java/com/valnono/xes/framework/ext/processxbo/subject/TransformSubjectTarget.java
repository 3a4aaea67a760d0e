/*
 * Holds one read value together with its concrete path and context. All three fields are final and
 * set only by the constructor.
 */
package com.valnono.xes.framework.ext.processxbo.subject;

/**
 * <p>
 * One value read from a subject, with the concrete path it was found at and the subject's context.
 * </p>
 */
public class TransformSubjectTarget {
   private final String path;
   private final Object value;
   private final Object context;

   public TransformSubjectTarget(String path, Object value, Object context) {
      this.path = path;
      this.value = value;
      this.context = context;
   }

   public String getPath() {
      return path;
   }

   public Object getValue() {
      return value;
   }

   public Object getContext() {
      return context;
   }

   @Override
   public String toString() {
      // The context is left out of the printed form.
      return "TransformSubjectTarget{" +
            "path='" + path + '\'' +
            ", value=" + value +
            '}';
   }
}
