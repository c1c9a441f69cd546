package com.mibelix.voteme.api;

import java.util.Hashtable;
import java.util.Vector;

/**
 * A keyed record. The keys Vector fixes the index order, and the values Hashtable holds the data.
 */
public class DataRecord implements a.a.b.c {
    public final Object a(int index) {
        String key;

        // The index must lie within 0 to d()-1, or get throws.
        key = (String) keys.get(index);
        return values.get(key);
    }

    public final int d() {
        return keys.size();
    }

    /**
     * Hook for subclasses to convert raw text values before they are stored. The default keeps the
     * value unchanged.
     */
    protected Object resolveValue(String key, a.a.b.e value) {
        return value;
    }

    public final void a(int index, a.a.b.j info) {
        info.h = (String) keys.get(index);
        // Throws if the stored value is null. Every key therefore needs a non-null default from
        // putValue.
        info.l = values.get(info.h).getClass();
    }

    public final void a(int index, Object object) {
        String key;
        Object value;

        key = (String) keys.get(index);
        // Raw text values go through resolveValue. All others are stored unchanged.
        if (object instanceof a.a.b.e) {
            a.a.b.e primitive = ( a.a.b.e ) object;
            value = resolveValue(key, primitive);
            values.put(key, value);
        } else {
            values.put(key, object);
        }
    }

    public final void putValue(String key, Object value) {
        // Appends the key every time, so calling putValue twice with the same key lists it twice.
        values.put(key, value);
        keys.add(key);
    }

    // The "<none>" marker is returned as an empty string
    public final Object getValue(String key) {
        Object result;

        result = values.get(key);
        // This check only matches String values, so other types are never altered.
        if("<none>".equals(result)) {
            result = "";
        }
        return  result;
    }

    /**
     * Unlike putValue, this never adds to keys. An unregistered key is stored but never indexed.
     */
    public final void setValue(String key, Object value) {
        if (value instanceof a.a.b.e) {
            a.a.b.e primitive = (a.a.b.e) value;
            values.put(key, resolveValue(key, primitive));
        } else {
            values.put(key, value);
        }
    }

    private Hashtable values = new Hashtable();
    private Vector keys = new Vector();
}
