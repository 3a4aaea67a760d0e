/*
 * Turns a textual path such as "/a/b/c" into a BeanEntityPath: it checks for the leading slash,
 * splits the rest on "/" and makes one element per segment.
 */
package com.valnono.xes.framework.ext.processxbo.subject.helper;

import com.valnono.xes.framework.ext.processxbo.path.BeanEntityPath;
import com.valnono.xes.framework.ext.processxbo.path.BeanEntityPathElement;

import java.util.LinkedList;
import java.util.List;

public class TransformSubjectHelper {
   // ---------------------------------------------------------------------------[ static ]------------
   public static BeanEntityPath createBeanEntityPath(String path) {
      // Whitespace-only input is rejected here, but leading whitespace is not trimmed, so " /a"
      // fails the root-separator check below.
      if (path == null || path.trim().isEmpty()) throw new IllegalArgumentException("Invalid path provided.");
      if (path.charAt(0) != '/') {
         throw new IllegalArgumentException("Invalid path provided - missing root separator.");
      }
      // split drops trailing empty segments, so "/a/b/" gives a and b. "/a//b" keeps an empty
      // middle segment, and "/" yields one element with an empty name.
      return createEntryPath(path.substring(1).split("/"));
   }

   private static BeanEntityPath createEntryPath(String[] entryPathArray) {
      List<BeanEntityPathElement> beanEntityPathElementList = new LinkedList<BeanEntityPathElement>();
      for (String pathElementName : entryPathArray) {
         // Each raw segment, including any bracketed part, goes to the element constructor
         // unchanged.
         BeanEntityPathElement element = new BeanEntityPathElement(pathElementName);
         beanEntityPathElementList.add(element);
      }
      return new BeanEntityPath(beanEntityPathElementList);
   }
   // ---------------------------------------------------------------------------[ static ]------------
}
