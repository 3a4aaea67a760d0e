/*
 * Models a slash-separated path as an ordered list of BeanEntityPathElement entries, each with a
 * name and an optional index. A path is built from a list, an array or another path, or is grown
 * by appending names. The copying constructors put the elements into a new LinkedList, so later
 * changes to the source list do not alter the path. asString renders the elements back into text,
 * and iteration walks them in order.
 */
package com.valnono.xes.framework.ext.processxbo.path;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * <p>
 * This class represents single entity path as defined for Unix filesystem e.g.
 * </p>
 *
 * <pre>
 *    /a/b/c/d
 * </pre>
 */
public class BeanEntityPath implements Iterable<BeanEntityPathElement> {
   private List<BeanEntityPathElement> beanEntityPathElements;


   // ----------------------------------------------------------------------[ creation ]----------
   public BeanEntityPath() {
      beanEntityPathElements = new LinkedList<BeanEntityPathElement>();
   }

   public BeanEntityPath(List<BeanEntityPathElement> beanEntityPathElements) {
      this.beanEntityPathElements = new LinkedList<BeanEntityPathElement>(beanEntityPathElements);
   }

   /**
    * Copies only the list; the element objects themselves are shared with the old path.
    */
   public BeanEntityPath(BeanEntityPath oldBeanEntityPath) {
      beanEntityPathElements = new LinkedList<BeanEntityPathElement>(oldBeanEntityPath.beanEntityPathElements);
   }

   /**
    * Unlike the list constructor, this rejects a null or empty array with
    * IllegalArgumentException.
    */
   public BeanEntityPath(BeanEntityPathElement[] entityPathElementsArray) {
      assertNotNullOrEmpty(entityPathElementsArray);
      beanEntityPathElements = new LinkedList<BeanEntityPathElement>(Arrays.asList(entityPathElementsArray));
   }
   // ----------------------------------------------------------------------[ creation ]----------

   public BeanEntityPathElement get(int index) {
      // Walks the LinkedList to reach the index; an index outside 0..size()-1 throws
      // IndexOutOfBoundsException.
      return beanEntityPathElements.get(index);
   }

   public void add(String name) {
      BeanEntityPathElement element = new BeanEntityPathElement(name);
      beanEntityPathElements.add(element);
   }

   public void remove(int index) {
      beanEntityPathElements.remove(index);
   }

   public int size() {
      return beanEntityPathElements.size();
   }

   /**
    * An empty path gives "". Otherwise each element adds "/name" and, when indexed, "[index]", so
    * an element a followed by an element b with index 2 gives "/a/b[2]".
    */
   public String asString() {
      if (beanEntityPathElements.size() == 0) {
         return ("");
      }
      StringBuffer sb = new StringBuffer();
      for (BeanEntityPathElement element : this) {
         sb.append("/");
         sb.append(element.getName());
         if (element.isIndexed()) {
            sb.append("[");
            sb.append(element.getIndex());
            sb.append("]");
         }
      }
      return (sb.toString());
   }

   @Override
   public Iterator<BeanEntityPathElement> iterator() {
      return beanEntityPathElements.iterator();
   }

   @Override
   public String toString() {
      return "BeanEntityPath{" +
            "beanEntityPathElements=" + beanEntityPathElements +
            '}';
   }

   /**
    * Compares names only, ignoring indexes, and returns true at the first match. A null name
    * throws NullPointerException when the path is not empty.
    */
   public boolean containsPathElement(String name) {
      for (BeanEntityPathElement element : this) {
         if (name.equals(element.getName())) {
            return (true);
         }
      }
      return (false);
   }

   // -----------------------------------------------------------------------[ private ]----------

   private void assertNotNullOrEmpty(BeanEntityPathElement[] entityPathElementsArray) {
      if (entityPathElementsArray == null || entityPathElementsArray.length == 0) {
         throw (new IllegalArgumentException("provided argument is null or empty"));
      }
   }
   // -----------------------------------------------------------------------[ private ]----------
}
