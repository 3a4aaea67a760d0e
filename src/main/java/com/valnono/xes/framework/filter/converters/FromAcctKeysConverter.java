/*
 * Declares a single abstract method and holds no state; subclasses supply convert for
 * FromAcctKeys.
 */
package com.valnono.xes.framework.filter.converters;

import com.valnono.ifx.xbo.v1_1.base.FromAcctKeys;

/**
 * Base of the FromAcctKeys converters: each rewrites the AcctIdent of the keys it is given and returns them.
 */
public abstract class FromAcctKeysConverter {
    public abstract FromAcctKeys convert(FromAcctKeys acctKeys);
}
