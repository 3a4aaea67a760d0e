/*
 * Holds the request and response suffixes that IFX2MessageTypeParser puts into its pattern and
 * that IFX2MessageInfo compares against.
 */
package com.valnono.xes.framework.ext.processxbo.subject.xbo;

public class IFX2MessageConstants {
   // --------------------------------------------------------------------[ constants ]--------------
   public static final String MSG_TYPE_RQ = "Rq";
   public static final String MSG_TYPE_RS = "Rs";
   // --------------------------------------------------------------------[ constants ]--------------
}
