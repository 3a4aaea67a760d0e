/*
 * Set of format categories a PartyKeys detector can return.
 */
package com.valnono.xes.framework.filter.converters;

public enum PartyKeysFormatType {
    ID, PROFILE, IDENT_VALUE_PROFILE, CANONICAL, EMPTY, OTHER, UNKNOWN;
}
