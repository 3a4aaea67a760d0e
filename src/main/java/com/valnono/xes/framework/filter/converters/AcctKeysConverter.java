/*
 * Declares a single abstract method and holds no state, so a subclass needs nothing beyond
 * convert.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.AcctKeys;

/**
 * Base of the AcctKeys converters: each rewrites the AcctIdent of the keys it is given and returns them.
 */
public abstract class AcctKeysConverter {
    public abstract AcctKeys convert(AcctKeys acctKeys);
}
