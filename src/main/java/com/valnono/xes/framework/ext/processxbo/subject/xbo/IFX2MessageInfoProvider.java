package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import java.util.HashMap;

/**
 * <p>
 * This class provides IFX Message info from it's encoded root level name,
 * caching parsed instances so that each identifier is parsed only once
 * </p>
 *
 */

public class IFX2MessageInfoProvider {
   // ---------------------------------------------------------------[ static ]----------
   private static HashMap<String, IFX2MessageInfo> cachedObjects;
   static {
      cachedObjects = new HashMap<String, IFX2MessageInfo>();
   }
   public static IFX2MessageInfo provide(String messageId) {
      // Locking the map makes the lookup and put one step, so each id is parsed once even under
      // concurrent calls. A failed parse throws before put, so invalid ids are never cached and
      // are parsed again on every call.
      synchronized (cachedObjects) {
         IFX2MessageInfo entry = cachedObjects.get(messageId);
         if (entry == null) {
            entry = new IFX2MessageInfo(messageId);
            cachedObjects.put(messageId, entry);
         }
         return (entry);
      }
   }
   // ---------------------------------------------------------------[ static ]----------
}
