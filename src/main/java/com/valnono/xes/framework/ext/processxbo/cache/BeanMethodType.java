package com.valnono.xes.framework.ext.processxbo.cache;

/**
 * <p>
 * Enumeration for types of method
 * </p>
 */
public enum BeanMethodType {
   SETTER,
   GETTER,
   /**
    * Used when a method is stored or looked up without getter or setter classification.
    */
   NOT_DEFINED
}
