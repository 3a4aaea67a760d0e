/*
 * Gives every subclass one BeanMethodCache, created when this class is initialised. Because the
 * cache is static, all instances and subclasses read and fill the same method map.
 */
package com.valnono.xes.framework.ext.processxbo.subject;

import com.valnono.xes.framework.ext.processxbo.cache.BeanMethodCache;

public abstract class TransformSubjectWithMethodCache extends TransformSubject {
   // -------------------------------------------------------------------[ static ]--------------
   private static final BeanMethodCache beanMethodCache;
   static {
      beanMethodCache = new BeanMethodCache();
   }
   // -------------------------------------------------------------------[ static ]--------------

   // ---------------------------------------------------------------------------[ methods ]-----------
   public static BeanMethodCache getBeanMethodCache() {
      return beanMethodCache;
   }
   // ---------------------------------------------------------------------------[ methods ]-----------


}
