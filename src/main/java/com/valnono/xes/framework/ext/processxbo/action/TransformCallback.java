package com.valnono.xes.framework.ext.processxbo.action;

/**
 * <p>
 * This interface should be implemented by all action
 * classes that can transform information from one XBO into another XBO. By default
 * if no object build as specified interface can be found then fragment reflective
 * mechanims can be used to try to find suitable transformation routines.
 * </p>
 */
public interface TransformCallback {
   public Object transform(Object from, Object to);

   /**
    * Returns a boxed Boolean, so a null result must be checked before it is unboxed.
    */
   public Boolean handles(Class from, Class to);
}
