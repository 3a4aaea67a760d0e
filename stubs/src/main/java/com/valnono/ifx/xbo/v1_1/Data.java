package com.valnono.ifx.xbo.v1_1;

import org.json.JSONObject;

/**
 * Stand-in for the host model's data access: a business object part keeps its content in a
 * JSONObject.
 */
public interface Data {
    JSONObject getData();

    void setData(JSONObject data);
}
