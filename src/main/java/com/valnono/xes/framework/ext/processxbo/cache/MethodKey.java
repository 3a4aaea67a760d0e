/*
 * Used as a hash key for cached methods, so equals and hashCode depend only on the class name, the
 * method name and the parameter types. The two constructors differ only in whether a method type
 * is given; the plain one records NOT_DEFINED.
 */
package com.valnono.xes.framework.ext.processxbo.cache;

import java.util.Arrays;

/**
 * <p>
 * Key of a cached method: the class name, the method name and the parameter types. The method
 * type is kept for reading only, so a lookup hits whatever type the method was stored with.
 * </p>
 */
public class MethodKey {
   private static final Class[] EMPTY_CLASS_ARRAY = new Class[0];

   private final String className;
   private final String methodName;
   private final BeanMethodType methodType;
   private final Class[] parameterTypes;

   // --------------------------------------------------------------------------[ creation ]--------
   public MethodKey(String className, String methodName, Class... parameterTypes) {
      // With no method type given, NOT_DEFINED is recorded; it has no effect on lookups.
      this(className, methodName, BeanMethodType.NOT_DEFINED, parameterTypes);
   }

   public MethodKey(String className, String methodName, BeanMethodType methodType, Class... parameterTypes) {
      this.className = className;
      this.methodName = methodName;
      this.methodType = methodType;
      // Turning null into an empty array makes a key built with a null array equal a key built
      // with no arguments. For example, MethodKey("A", "m", (Class[]) null) equals MethodKey("A",
      // "m"). The array is kept as given, not copied, so it must not change while the key sits in
      // a map.
      this.parameterTypes = parameterTypes == null ? EMPTY_CLASS_ARRAY : parameterTypes;
   }
   // --------------------------------------------------------------------------[ creation ]--------

   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof MethodKey)) return false;

      MethodKey that = (MethodKey) o;
      // methodType is left out here and in hashCode; both must use the same fields to keep the
      // hash contract. A null className or methodName throws NullPointerException.
      return className.equals(that.className) && methodName.equals(that.methodName)
            && Arrays.equals(parameterTypes, that.parameterTypes);
   }

   @Override
   public int hashCode() {
      int result = className.hashCode();
      result = 31 * result + methodName.hashCode();
      result = 31 * result + Arrays.hashCode(parameterTypes);
      return result;
   }

   @Override
   public String toString() {
      // Unlike equals, this includes methodType, so two equal keys can print differently.
      return "MethodKey{" +
            "className='" + className + '\'' +
            ", methodName='" + methodName + '\'' +
            ", methodType=" + methodType +
            ", parameterTypes=" + Arrays.toString(parameterTypes) +
            '}';
   }
}
