package com.valnono.ifx.xbo.v1_1;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the host model's response implementation; a new one holds no business object.
 */
public class ResponseImpl implements Response {
    private final List<XBO> xbo = new ArrayList<XBO>();

    @Override
    public List<XBO> getXBO() {
        return xbo;
    }
}
