/*
 * Declares a single abstract method and holds no state; subclasses supply convert for ToAcctKeys.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.ToAcctKeys;

/**
 * Base of the ToAcctKeys converters: each rewrites the AcctIdent of the keys it is given and returns them.
 */
public abstract class ToAcctKeysConverter {
    public abstract ToAcctKeys convert(ToAcctKeys acctKeys);
}
