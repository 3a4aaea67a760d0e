package com.valnono.ifx.xbo.v1_1.base;

/**
 * Stand-in for the host model's party keys.
 */
public interface PartyKeys {
}
