/*
 * Reaches the Request or Response inside a Payload's Service and lists its business objects. It
 * can also strip a query's selection element from a path, and copy model lists into forms that can
 * be changed or serialized. All methods are static and keep no state.
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import com.valnono.ifx.xbo.v1_1.Data;
import com.valnono.ifx.xbo.v1_1.ListImpl;
import com.valnono.ifx.xbo.v1_1.Payload;
import com.valnono.ifx.xbo.v1_1.Request;
import com.valnono.ifx.xbo.v1_1.Response;
import com.valnono.ifx.xbo.v1_1.Service;
import com.valnono.xes.framework.ext.processxbo.path.BeanEntityPath;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * <p>
 * Helpers that reach the messages and business objects of a Payload, and that turn model lists
 * into forms that can be changed.
 * </p>
 */
public class XBOHelper {
   // -------------------------------------------------------------------------[ static ]----------------

   /**
    * The Service's request for a request id, its response for a response id; null when the
    * process is no Service.
    */
   public static Object getMessageObject(IFX2MessageInfo info, Payload payload) {
      // A missing payload and a process that isn't a Service are both treated the same way.
      if (payload == null || !(payload.getProcess() instanceof Service)) {
         return null;
      }
      Service service = (Service) payload.getProcess();
      // Returns whatever the Service holds, which may itself be null.
      return info.isRequest() ? service.getRequest() : service.getResponse();
   }

   /**
    * The XBOs of a response, the XQO or else the XBOs of a request; empty for anything else.
    */
   public static List<Object> extractBusinessObjectsFromMessage(Object message) {
      // A new list is returned, so adding to it or removing from it leaves the message's own lists
      // unchanged. The objects in it are shared with the message.
      List<Object> businessObjects = new LinkedList<Object>();
      if (message instanceof Response) {
         businessObjects.addAll(((Response) message).getXBO());
      } else if (message instanceof Request) {
         Request request = (Request) message;
         // A Request with an XQO yields only that XQO, even if it also holds XBOs. A null message,
         // or any other type, yields an empty list.
         if (request.getXQO() != null) {
            businessObjects.add(request.getXQO());
         } else {
            businessObjects.addAll(request.getXBO());
         }
      }
      return businessObjects;
   }

   /**
    * For a query answered by an XBO, drops the query's selection element, for example AcctSel,
    * so that the rest of the path reads the XBO's own attributes.
    */
   public static void adjustQueryAsXBO(IFX2MessageInfo info, BeanEntityPath path) {
      // The path is changed in place. For example, with object name Acct, a query path
      // Root.AcctSel.AcctKeys becomes Root.AcctKeys.
      String selectionName = info.getObjectName() + "Sel";
      if (info.isQuery() && path.containsPathElement(selectionName)) {
         for (int i = 0; i < path.size(); i++) {
            if (selectionName.equals(path.get(i).getName())) {
               path.remove(i);
               // Only the first element with the selection name is removed.
               return;
            }
         }
      }
   }

   public static List createMutableList(ListImpl list) {
      // The ArrayList is a copy, so changes to it don't reach the ListImpl. A null list throws
      // NullPointerException.
      return new ArrayList<Object>(list);
   }

   /**
    * The list under entryName, each Data entry as its JSON data and other values as they are.
    */
   public static JSONObject convertListToJSONObject(String entryName, List list) {
      // Entries keep their order. For example, the name items with [a Data d, "x"] gives {"items":
      // [d.getData(), "x"]}.
      JSONArray array = new JSONArray();
      for (Object entry : list) {
         array.put(entry instanceof Data ? ((Data) entry).getData() : entry);
      }
      return new JSONObject().put(entryName, array);
   }
   // -------------------------------------------------------------------------[ static ]----------------
}
