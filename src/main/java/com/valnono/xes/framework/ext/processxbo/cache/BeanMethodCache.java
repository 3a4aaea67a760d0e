/*
 * Caches reflective Method references under a key built from a class name, a method name and
 * parameter types, and hands all storage and lookup to one MethodMap. Getter and setter lookups
 * build the method name by putting a prefix in front of the attribute name. An entry must have
 * been put beforehand, or a lookup returns null.
 */
package com.valnono.xes.framework.ext.processxbo.cache;

import java.lang.reflect.Method;
import java.util.Set;

/**
 * <p>
 * This class provide mechanism of caching methods references for given
 * given argument signature and caching it for future usage in the givne
 * module
 * </p>
 */
public class BeanMethodCache {
   private static final String GETTER_METHOD_PREFIX = "get";
   private static final String SETTER_METHOD_PREFIX = "set";

   private MethodMap methodMap;

   // ---------------------------------------------------------------------[ creation ]----------
   public BeanMethodCache() {
      methodMap = new MethodMap();
   }
   // ---------------------------------------------------------------------[ creation ]----------

   public void put(Method method) {
      methodMap.put(method);
   }

   /**
    * Registers the method under the given class's canonical name rather than its declaring class,
    * so an inherited method can be found under a subclass name.
    */
   public void put(Class clazz, Method method) {
      methodMap.put(clazz, method);
   }

   public void put(Class clazz, Method method, Class... arguments) {
      methodMap.put(clazz, method, arguments);
   }

   public Method findByName(String className, String methodName, Class... parameters) {
      return methodMap.findByName(className, methodName, parameters);
   }

   /**
    * The attribute name is appended unchanged, so "Name" looks up "getName" while "name" looks up
    * "getname". No parameter types are passed.
    */
   public Method findGetter(String className, String attributeName) {
      return methodMap.findByName(className, GETTER_METHOD_PREFIX + attributeName);
   }

   public Method findSetter(String className, String attributeName, Class parameter) {
      return methodMap.findByName(className, SETTER_METHOD_PREFIX + attributeName, parameter);
   }

   /**
    * Writes one "[key]=method" line per cached entry, in whatever order the Hashtable's key set
    * yields.
    */
   public String dump() {
      StringBuffer sb = new StringBuffer();
      Set<MethodKey> keys = methodMap.keySet();
      for (MethodKey key : keys) {
         sb.append("[");
         sb.append(key);
         sb.append("]=");
         sb.append(methodMap.find(key));
         sb.append("\n");
      }
      return sb.toString();
   }

   @Override
   public String toString() {
      return "BeanMethodCache{" +
            "methodMap=" + methodMap +
            '}';
   }
}
