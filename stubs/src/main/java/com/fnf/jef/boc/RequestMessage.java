package com.fnf.jef.boc;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the host's request message: the object that travels down the filter chain and the
 * properties the host attaches to it by name.
 */
public class RequestMessage {
    private Object object;
    private final Map<String, Object> properties = new HashMap<String, Object>();

    public RequestMessage() {
    }

    public RequestMessage(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getProperty(String name) {
        return properties.get(name);
    }

    public void setProperty(String name, Object value) {
        properties.put(name, value);
    }
}
