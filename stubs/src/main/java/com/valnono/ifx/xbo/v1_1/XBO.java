package com.valnono.ifx.xbo.v1_1;

/**
 * Stand-in for the host model's marker of a business object.
 */
public interface XBO {
}
