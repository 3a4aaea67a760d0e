package com.valnono.ifx.xbo.v1_1;

import java.util.List;

/**
 * Stand-in for the host model's service response: the reply's business objects.
 */
public interface Response {
    List<XBO> getXBO();
}
