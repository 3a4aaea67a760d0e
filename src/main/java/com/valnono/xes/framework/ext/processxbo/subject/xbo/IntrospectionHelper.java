/*
 * Finds public bean accessors by name through Class.getMethod and invokes them. A missing method
 * becomes a null result, and a failed call becomes an XBOInternalStructureException.
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import com.valnono.xes.framework.ext.processxbo.exceptions.XBOInternalStructureException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * <p>
 * This helper class provides mechanism of introspection for
 * Bean methods.
 * </p>
 */
public class IntrospectionHelper {
   // -------------------------------------------------------------------------[ static ]----------------
   public static Method findGetter(Class clazz, String attributeName) {
      // The attribute name is appended as given, so it must already be capitalised as in the
      // method name; getMethod also searches inherited public methods.
      return findMethodIntrospection(clazz, "get" + attributeName);
   }

   public static Method findSetter(Class clazz, String attributeName, Class attributeClass) {
      return (findMethodIntrospection(clazz, "set" + attributeName, attributeClass));
   }

   public static Method findMethodIntrospection(Class clazz, String methodName, Class... methodArgs) {
      try {
         // getMethod sees only public methods, and the parameter types must match exactly.
         return (clazz.getMethod(methodName, methodArgs));
      } catch (NoSuchMethodException e) {
         // no such public method
         return (null);
      }
   }

   /**
    * Checked reflection errors are wrapped; for InvocationTargetException, the exception thrown by
    * the accessor itself ends up as the cause of the wrapped cause. Argument mismatches raise
    * IllegalArgumentException from invoke unwrapped.
    */
   public static Object invokeMethod(Method method, Object object, Object... parameters) {
      try {
         return (method.invoke(object, parameters));
      } catch (IllegalAccessException e) {
         throw (new XBOInternalStructureException("Can't invoke requested method: " + method, e));
      } catch (InvocationTargetException e) {
         throw (new XBOInternalStructureException("Can't invoke requested method: " + method, e));
      }
   }
   // -------------------------------------------------------------------------[ static ]----------------
}
