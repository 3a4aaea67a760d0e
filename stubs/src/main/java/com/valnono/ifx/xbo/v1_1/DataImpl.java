package com.valnono.ifx.xbo.v1_1;

import org.json.JSONObject;

/**
 * Stand-in base of the host model's business objects and their parts. The content lives in a
 * JSONObject under the element names the getters carry; a nested part is a view on its parent's
 * JSON, so a change through either shows in both.
 */
public abstract class DataImpl implements Data {
    private final JSONObject data;

    protected DataImpl() {
        this(new JSONObject());
    }

    protected DataImpl(JSONObject data) {
        this.data = data;
    }

    @Override
    public JSONObject getData() {
        return data;
    }

    /**
     * Replaces the content in place, so the parent that holds this part sees the new content.
     */
    @Override
    public void setData(JSONObject newData) {
        if (newData == data) {
            return;
        }
        data.clear();
        for (String key : newData.keySet()) {
            data.put(key, newData.get(key));
        }
    }

    protected String getString(String name) {
        return data.optString(name, null);
    }

    protected <T> T getPart(String name, Class<T> impl) {
        JSONObject part = data.optJSONObject(name);
        return part == null ? null : wrap(impl, part);
    }

    protected void put(String name, Object value) {
        data.put(name, value instanceof Data ? ((Data) value).getData() : value);
    }

    static <T> T wrap(Class<T> impl, JSONObject json) {
        try {
            return impl.getConstructor(JSONObject.class).newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
