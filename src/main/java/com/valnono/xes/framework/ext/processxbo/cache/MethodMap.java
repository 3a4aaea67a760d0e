/*
 * Holds a Hashtable from MethodKey to Method and builds each key from a class's canonical name,
 * the method name and the parameter types. When a store gives no parameter types, they are taken
 * from the Method itself, while lookups use exactly the types the caller passes.
 */
package com.valnono.xes.framework.ext.processxbo.cache;

import java.lang.reflect.Method;
import java.util.Hashtable;
import java.util.Map;
import java.util.Set;

/**
 * <p>
 * This class maintains map of method calles within given class
 * </p>
 */
public class MethodMap {
   private static final Class[] EMPTY_CLASS_ARRAY = new Class[0];
   Map<MethodKey, Method> methodMap;

   // --------------------------------------------------------------------------[ creation ]--------
   public MethodMap() {
      methodMap = new Hashtable<MethodKey, Method>();
   }
   // --------------------------------------------------------------------------[ creation ]--------

   public void put(Method method) {
      Class declaringClass = method.getDeclaringClass();
      // Keyed by the class that declares the method, so a lookup under a subclass name will not
      // find this entry.
      put(declaringClass, method, BeanMethodType.NOT_DEFINED);
   }

   public void put(Class clazz, Method method, Class... providedParameterTypes) {
      put(clazz, method, BeanMethodType.NOT_DEFINED, providedParameterTypes);
   }

   public void put(Class clazz, Method method, BeanMethodType methodType, Class... providedParameterTypes) {
      // For an anonymous or local class getCanonicalName returns null, so the key then carries a
      // null class name.
      String className = clazz.getCanonicalName();
      String methodName = method.getName();
      Class[] parameterTypes = providedParameterTypes;
      // A null or empty array falls back to the method's declared parameter types; e.g. storing a
      // one-argument setter taking String with no types given keys it on {String}.
      if (providedParameterTypes == null || providedParameterTypes.length == 0) {
         parameterTypes = method.getParameterTypes();
      }

      MethodKey methodKey = new MethodKey(className, methodName, parameterTypes);
      methodMap.put(methodKey, method);
   }

   /**
    * Returns the Hashtable's live key view, so later puts show through it.
    */
   public Set<MethodKey> keySet() {
      return methodMap.keySet();
   }

   public Method findByName(String className, String methodName, Class... parameters) {
      // Builds a probe key with BeanMethodType.NOT_DEFINED and exactly the parameters given; an
      // absent entry yields null.
      MethodKey methodKey = new MethodKey(className, methodName, BeanMethodType.NOT_DEFINED, parameters);
      return methodMap.get(methodKey);
   }

   public Method findByName(String className, String methodName, BeanMethodType beanMethodType, Class... parameters) {
      MethodKey methodKey = new MethodKey(className, methodName, beanMethodType, parameters);
      return methodMap.get(methodKey);
   }

   public Method find(MethodKey key) {
      return methodMap.get(key);
   }

   @Override
   public String toString() {
      return "MethodMap{" +
            "methodMap=" + methodMap +
            '}';
   }
}
