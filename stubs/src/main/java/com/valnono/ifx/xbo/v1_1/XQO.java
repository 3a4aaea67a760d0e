package com.valnono.ifx.xbo.v1_1;

/**
 * Stand-in for the host model's marker of a query object.
 */
public interface XQO {
}
