package com.valnono.ifx.xbo.v1_1;

import java.util.AbstractList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the host model's list: a view on a JSON array of its owner's data. It reads and adds
 * through to that array; replacing an entry is not supported.
 */
public class ListImpl<E> extends AbstractList<E> {
    private final JSONObject owner;
    private final String name;
    private final Class<? extends E> entryImpl;

    public ListImpl(JSONObject owner, String name, Class<? extends E> entryImpl) {
        this.owner = owner;
        this.name = name;
        this.entryImpl = entryImpl;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        if (index < 0 || index >= size()) {
            throw new IndexOutOfBoundsException("Index: " + index + ", Size: " + size());
        }
        Object entry = owner.getJSONArray(name).get(index);
        return entry instanceof JSONObject && entryImpl != null
                ? DataImpl.wrap(entryImpl, (JSONObject) entry) : (E) entry;
    }

    @Override
    public int size() {
        JSONArray array = owner.optJSONArray(name);
        return array == null ? 0 : array.length();
    }

    @Override
    public boolean add(E entry) {
        if (owner.optJSONArray(name) == null) {
            owner.put(name, new JSONArray());
        }
        owner.getJSONArray(name).put(entry instanceof Data ? ((Data) entry).getData() : entry);
        return true;
    }
}
