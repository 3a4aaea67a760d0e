/*
 * Splits one path element's text into a name and an optional numeric index. The regular expression
 * runs once, in the constructor, and the parsed fields are only read afterwards.
 */
package com.valnono.xes.framework.ext.processxbo.path;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * One element of a BeanEntityPath, built from its text: "Name" is not indexed, "Name[3]" is
 * indexed with index 3, and "Name[*]" stands for the whole sequence, so it is not indexed.
 * </p>
 */
public class BeanEntityPathElement {
   /**
    * The greedy (.*) takes everything up to the last bracket pair. For example, "a[1][2]" gives
    * the name "a[1]" and the index 2.
    */
   private static final Pattern INDEXED = Pattern.compile("(.*)\\[(\\d+|\\*)\\]");

   private String name;
   private boolean indexed;
   private int index;

   // ----------------------------------------------------------------------[ creation ]----------
   public BeanEntityPathElement(String text) {
      Matcher matcher = INDEXED.matcher(text);
      if (matcher.matches()) {
         name = matcher.group(1);
         if (!"*".equals(matcher.group(2))) {
            indexed = true;
            // An index too large for an int makes parseInt throw NumberFormatException.
            index = Integer.parseInt(matcher.group(2));
         }
      } else {
         // Text that doesn't match, such as "Name[-1]" or "Name[x]", is kept whole as the name.
         name = text;
      }
   }
   // ----------------------------------------------------------------------[ creation ]----------

   public String getName() {
      return name;
   }

   public boolean isIndexed() {
      return indexed;
   }

   /**
    * The index is 0 whenever isIndexed is false, including for "[*]", so callers should check
    * isIndexed first.
    */
   public int getIndex() {
      return index;
   }

   @Override
   public String toString() {
      return "BeanEntityPathElement{" +
            "name='" + name + '\'' +
            ", indexed=" + indexed +
            ", index=" + index +
            '}';
   }
}
