/*
 * Builds one regular expression from a fixed list of object names, a fixed list of action names
 * and the Rq/Rs suffixes, and hands out matchers for it. The pattern has three capturing groups
 * (object, action, type), which IFX2MessageInfo reads by number. getInstance creates a single
 * instance on first use and then reuses it, so the pattern is compiled once.
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * <p>
 * This class provides message type parser that will allow to separate
 * name of the component from it's type - it's build as root element name and
 * is modeled as [ComponentName][MessageTypeName].
 * </p>
 * <p>
 * It provides simple approach for identifier and message type part separation.
 * </p>
 *
 *
 */
public class IFX2MessageTypeParser {

   /**
    * Action names for group 2. IFX2MessageInfo sets flags only for Inq, AuthInq, StatusInq and
    * Oper, so other actions only fill actionId.
    */
   private static final String[] IFXMessageTypes = {
         "Add", "Mod", "Del", "Can", "Inq", "Advise", "StatusMod", "StatusInq",
         "AuthMod", "AuthInq", "Aud", "Rev", "Sync", "Oper"
   };

   /**
    * Object names for group 1, inserted without escaping, so they must not contain regex
    * metacharacters. Backtracking lets a name that is a prefix of another still work: for
    * "AcctHoldInqRq", "Acct" is tried first, "HoldInqRq" fails every action, and the engine
    * retries with "AcctHold".
    */
   private static final String[] IFXObjectNames =
         {
               "Acct", "AcctAcctRel", "AcctHold", "AcctPayOff", "AcctStmt", "AcctTrn", "AcctTrnImg", "Alert",
               "Ath", "Bill", "Biller", "Card", "CardAcctRel", "CardOrder", "CardUpdate", "ChkAccept",
               "ChkIssue", "ChkOrd", "Chksum", "CompRemitStmt", "Credit", "CustPayee", "Debit", "DepBkOrd",
               "Dev", "Disc", "ForExDeal", "ForExQuote", "ForExRateSheet", "ICCUpdate", "Inventory", "MagCardUpdate",
               "MediaAcct", "MediaAcctTrn", "Note", "Offer", "Party", "PartyAcctRel", "PartyCardRel", "PartyPartyRel",
               "PartySvcAcctRel", "PartySvcRel", "Passbk", "PassbkItem", "Pmt", "PmtBatch", "PmtBatchStat", "PmtEncl",
               "ProdIntRate", "PurchItem", "RecurChkOrd", "RecurPmt", "RecurXfer", "Remit", "Restrict", "SecObj",
               "StdPayee", "StopChk", "Svc", "SvcProvider", "TerminalObj", "TerminalSPObj", "Trn", "Xfer",
               "Collateral", "ApplBook", "AuditHist", "CommonData", "TaxDeferredPlan", "TellerTrn", "ChkPrint",
               "Application", "Correspdnce", "Notification", "RecXfer", "BusinessCase", "Permission", "UserRole",
               "HelloWorld", "HelloWorld_02", "PartySafeBoxRel", "Prod", "Service", "TaxDeferredPlanBenRel",
               "OutOfWallet", "PartyQualification", "PartyVerification", "Authent", "CalendarItem", "Case",
               "ContactHistory", "UserAuth", "User", "XpressSys", "YodleeAcct", "AcctRestrict",
               "LoanAcctActivation"
         };

   private static IFX2MessageTypeParser instance;

   Pattern pattern;

   // -----------------------------------------------------------------[ creation ]----------
   public static IFX2MessageTypeParser getInstance() {
      // Created on the first call and returned unchanged afterwards.
      if (instance == null) {
         instance = new IFX2MessageTypeParser();
      }
      return (instance);
   }

   private IFX2MessageTypeParser() {
      // The resulting layout is (objects)(actions)(Rq|Rs); the object group is prepended below, so
      // group numbers run object, action, type.
      String actionTypeMatcher = "(" + createAltRegString(IFXMessageTypes) + ")" +
            "(" + IFX2MessageConstants.MSG_TYPE_RQ + "|" + IFX2MessageConstants.MSG_TYPE_RS + ")";
      String objectNameMatcher = "(" + createAltRegString(IFXObjectNames) + ")";
      String strPattern = objectNameMatcher + actionTypeMatcher;

      // No flags are set, so matching is case-sensitive.
      pattern = Pattern.compile(strPattern);
   }
   // -----------------------------------------------------------------[ creation ]----------

   // -----------------------------------------------------------------[ methods ]----------
   public Matcher getMatcher(String input) {
      // The caller must call matches() or find() on the result before reading its groups.
      return pattern.matcher(input);
   }
   // -----------------------------------------------------------------[ methods ]----------

   // -----------------------------------------------------------------[ private ]----------
   private String createAltRegString(String[] alternatives) {
      // Puts "|" only between entries, e.g. {"Add","Mod"} gives "Add|Mod"; an empty array gives
      // "", which makes its group match the empty string.
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < alternatives.length; i++) {
         sb.append(alternatives[i]);
         if (i < alternatives.length - 1) {
            sb.append("|");
         }
      }
      return (sb.toString());
   }
   // -----------------------------------------------------------------[ private ]----------
}
