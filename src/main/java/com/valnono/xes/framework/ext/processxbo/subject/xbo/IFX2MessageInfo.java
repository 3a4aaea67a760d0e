/*
 * Splits an IFX2 root element name such as "AcctInqRq" into an object name, an action and a
 * message type, using the shared IFX2MessageTypeParser pattern, and derives flags from these
 * parts. Parsing happens once, in the constructor, which throws IllegalArgumentException for any
 * string the pattern does not match in full. Equality and hashing use only the three parsed
 * strings, because the flags follow from them.
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import java.util.regex.Matcher;

/**
 * <p>
 * This class represents decoded IFX2 message main identifier
 *
 * </p>
 */
public class IFX2MessageInfo {
   /**
    * Request and response come from the type suffix; query and operation come from the action.
    */
   private boolean request;
   private boolean response;
   private boolean query;
   private boolean operation;
   private String objectName;
   private String actionId;
   private String messageType;

   private static Matcher ifxMessageMatcher;

   // -----------------------------------------------------------------[ creation ]----------
   public IFX2MessageInfo(String id) {
      parse(id);
   }

   // ---------------------------------------------------------------[ attributes ]----------

   public boolean isRequest() {
      return request;
   }

   public boolean isResponse() {
      return response;
   }

   public boolean isQuery() {
      return query;
   }

   public boolean isOperation() {
      return operation;
   }

   public String getObjectName() {
      return objectName;
   }

   public String getActionId() {
      return actionId;
   }

   public String getMessageType() {
      return messageType;
   }

   // --------------------------------------------------------------[ equals/hashcode ]--------
   @Override
   public boolean equals(Object o) {
      if (this == o) return true;
      if (!(o instanceof IFX2MessageInfo)) return false;

      IFX2MessageInfo that = (IFX2MessageInfo) o;

      if (actionId != null ? !actionId.equals(that.actionId) : that.actionId != null) return false;
      if (messageType != null ? !messageType.equals(that.messageType) : that.messageType != null)
         return false;
      if (objectName != null ? !objectName.equals(that.objectName) : that.objectName != null)
         return false;

      return true;
   }

   @Override
   public int hashCode() {
      // Uses the same three fields as equals, combined with multiplier 31, so equal objects hash
      // alike.
      int result = objectName != null ? objectName.hashCode() : 0;
      result = 31 * result + (actionId != null ? actionId.hashCode() : 0);
      result = 31 * result + (messageType != null ? messageType.hashCode() : 0);
      return result;
   }


   @Override
   public String toString() {
      return "IFX2MessageInfo{" +
            "request=" + request +
            ", response=" + response +
            ", query=" + query +
            ", operation=" + operation +
            ", objectName='" + objectName + '\'' +
            ", actionId='" + actionId + '\'' +
            ", messageType='" + messageType + '\'' +
            '}';
   }

   // -----------------------------------------------------------[ parsing routines ]----------

   private void parse(String id) {
      Matcher matcher = getMatcher(id);
      // matches() requires the whole id to fit the pattern, so a name with extra leading or
      // trailing text is rejected.
      if (matcher.matches()) {
         parseGroups(matcher);
      } else {
         throw (new IllegalArgumentException("Parsing error - provided string is not correct IFX 2.0 Message identifier"));
      }
   }

   private void parseGroups(Matcher matcher) {
      // Groups 1 to 3 are object, action and type, in pattern order; all three are mandatory, so
      // none is null after a match.
      objectName = matcher.group(1);
      actionId = matcher.group(2);
      messageType = matcher.group(3);
      // Only these three actions count as queries; e.g. "AcctInqRq" sets query and request, while
      // "PmtOperRs" sets operation and response.
      if (actionId.equals("Inq") || actionId.equals("AuthInq") || actionId.equals("StatusInq")) {
         query = true;
      }
      // Exactly one of response or request ends up true, because group 3 can only be Rs or Rq.
      if (messageType.equals(IFX2MessageConstants.MSG_TYPE_RS)) {
         response = true;
      }
      if (messageType.equals(IFX2MessageConstants.MSG_TYPE_RQ)) {
         request = true;
      }
      if (actionId.equals("Oper")) {
         operation = true;
      }
   }

   private Matcher getMatcher(String id) {
      // Reuses the singleton's compiled pattern; a new Matcher is made per id because a Matcher
      // keeps per-input state.
      IFX2MessageTypeParser parser = IFX2MessageTypeParser.getInstance();
      return parser.getMatcher(id);
   }
   // -----------------------------------------------------------[ parsing routines ]----------
}
