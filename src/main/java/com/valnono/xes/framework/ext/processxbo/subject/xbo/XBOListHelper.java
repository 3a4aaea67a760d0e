/*
 * Replaces the element at a given index of a list held by an XBO object. A Vector is changed in
 * place; for a ListImpl, the owner's JSON data is rebuilt with the updated list.
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import com.valnono.ifx.xbo.v1_1.Data;
import com.valnono.ifx.xbo.v1_1.ListImpl;

import java.util.List;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public class XBOListHelper {
   public static void setDataInXBOList(Object currentObject, String entryName, List listObject, int index, Object value) {
      // Vector.set replaces an existing slot, so the index must be below the vector's size.
      if (listObject instanceof Vector) {
         Vector vector = (Vector) listObject;
         vector.set(index, value);
      } else if (listObject instanceof ListImpl) {
         ListImpl list = (ListImpl) listObject;
         // The ListImpl contents are copied into a mutable list, the change is made on that copy,
         // and the copy is turned back into JSON under entryName.
         List mutableList = XBOHelper.createMutableList(list);
         mutableList.set(index, value);
         JSONObject jsonObject = XBOHelper.convertListToJSONObject(entryName, mutableList);
         // currentObject must be a Data instance here, or the cast throws ClassCastException.
         Data data = (Data) currentObject;
         JSONObject currentObjectData = data.getData();
         // assume that both objects are the same type - and have the same attributes
         try {
            // Copies the current data's keys into a new object, then sets each key from the list's
            // JSON, so those values replace same-named attributes while all other attributes are
            // kept.
            JSONObject merged = new JSONObject(currentObjectData, JSONObject.getNames(currentObjectData));
            for (String key : JSONObject.getNames(jsonObject)) {
               merged.put(key,jsonObject.get(key));
            }
            data.setData(merged);
         } catch (JSONException e) {
            throw new RuntimeException(e);
         }


      } else {
         throw new UnsupportedOperationException("Unsupported operation exception - set operation used on unsupported list type: " + listObject.getClass().getName());
      }
   }
}
