/*
 * Validates a message path against the model classes before any value is set, and caches the
 * methods it needs. The root element names an IFX2 message, which picks the starting class. Each
 * later element must have a getter on the current class; the getter's result type, with interfaces
 * mapped to their Impl class, becomes the next class. For the last element the setter is cached as
 * well, when one exists. Every failure comes out as a TransformException.
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.ifx.xbo.v1_1.XBO;
import com.valnono.xes.framework.ext.processxbo.cache.BeanMethodCache;
import com.valnono.xes.framework.ext.processxbo.exceptions.TransformException;
import com.valnono.xes.framework.ext.processxbo.path.BeanEntityPath;

import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.text.MessageFormat;
import java.util.List;

/**
 * <p>
 * Checks a message path against the classes of the model and caches the getters along it, and the
 * setter of its last element, under the implementation classes that XBOTransformSubject.set meets
 * at run time. It accepts only the keys that set can walk.
 * </p>
 */
public class MethodCacheBuilder {
   private static final int MINIMUM_PATH_LENGTH = 2;
   private static final String IMPLEMENTATION_SUFFIX = "Impl";

   public void assertMinimumPathLength(BeanEntityPath path) {
      // Checking this first makes path.get(1) safe below. A path with only the message root, for
      // example, is rejected.
      if (path.size() < MINIMUM_PATH_LENGTH) {
         throw new TransformException("Path too short, the message and at least one attribute are needed: " + path.asString());
      }
   }

   public void validateAndCacheMessagePath(BeanEntityPath path, BeanMethodCache cache) {
      assertMinimumPathLength(path);
      IFX2MessageInfo info;
      try {
         info = IFX2MessageInfoProvider.provide(path.get(0).getName());
      } catch (IllegalArgumentException e) {
         // The IllegalArgumentException is kept as the cause.
         throw new TransformException("Path root is not an IFX2 message id: " + path.get(0).getName(), e);
      }

      String firstAttributeName = path.get(1).getName();
      Class clazz;
      int start = 1;
      if (XBOConstants.SERVICE_DIRECT_ATTRIBUTE_LIST.contains(firstAttributeName)) {
         // Only the first attribute is compared against RqUID and Status; Service is a concrete
         // class, so the walk starts on it directly.
         clazz = Service.class;
      } else {
         // A request's <Obj>Sel is the selection of its query object; set walks any other key
         // from the XBO, and skips the record element only where a response indexes it.
         boolean query = info.isRequest() && firstAttributeName.equals(info.getObjectName() + "Sel");
         // If getObjectName gives Acct, a request path whose first attribute is AcctSel starts on
         // AcctXQOImpl, and any other path starts on AcctXBOImpl, in the XBO interface's package.
         clazz = findClass(XBO.class.getPackage().getName() + "." + info.getObjectName() + (query ? "XQOImpl" : "XBOImpl"));
         if (info.isResponse() && path.get(1).isIndexed()) {
            // A response path whose first attribute carries an index starts its walk at the
            // element after it.
            start = 2;
         }
      }

      for (int i = start; i < path.size(); i++) {
         // Only the name is used, so any index on an element is not checked here.
         String name = path.get(i).getName();
         Method getter = IntrospectionHelper.findGetter(clazz, name);
         if (getter == null) {
            throw new TransformException(MessageFormat.format("No getter for {0} in class {1}", name, clazz.getName()));
         }
         // Each getter is cached under the class it was found on, so one path fills several cache
         // entries.
         cache.put(clazz, getter);
         if (i == path.size() - 1) {
            // A missing setter is not an error: the path is still accepted, and only its getters
            // are cached.
            Method setter = IntrospectionHelper.findSetter(clazz, name, getter.getReturnType());
            if (setter != null) {
               cache.put(clazz, setter);
               // set looks the setter up by the value's class: a model part comes as its ...Impl
               cache.put(clazz, setter, implementationOf(getter.getReturnType()));
            }
         } else {
            // For example, a getter returning List<AcctIdent> moves the walk to AcctIdentImpl.
            clazz = implementationOf(valueType(getter));
         }
      }
   }

   /**
    * The type a getter leads to: its return type, or the entry type of a returned list.
    */
   private Class valueType(Method getter) {
      if (!List.class.isAssignableFrom(getter.getReturnType())) {
         return getter.getReturnType();
      }
      Type type = getter.getGenericReturnType();
      // Only a type argument that is a plain Class is accepted. Raw lists, wildcards and type
      // variables fall through to the exception.
      if (type instanceof ParameterizedType && ((ParameterizedType) type).getActualTypeArguments()[0] instanceof Class) {
         return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
      }
      throw new TransformException("Can't tell the entry type of the list returned by " + getter);
   }

   /**
    * A model interface is met at run time as its ...Impl class.
    */
   private Class implementationOf(Class type) {
      // A concrete class, or a primitive type, is returned as it is. An interface X becomes the
      // class X + "Impl", and fails if that class doesn't exist.
      return type.isInterface() ? findClass(type.getName() + IMPLEMENTATION_SUFFIX) : type;
   }

   private Class findClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         // The ClassNotFoundException is kept as the cause.
         throw new TransformException("No model class " + className, e);
      }
   }
}
