// Stand-in for the Firebase Realtime Database client (server and client not available here):
// in-memory, one tree per running application (see FirebaseDatabase).
package com.google.firebase.database;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    // Never modified once stored in the tree, so later writes do not affect this snapshot.
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof Map) {
            for (Object child : ((Map<?, ?>) value).values()) {
                children.add(new DataSnapshot(child));
            }
        }
        return children;
    }

    public <T> T getValue(Class<T> type) {
        return type.cast(convert(value, type));
    }

    private static Object convert(Object v, Class<?> t) {
        if (v == null || t.isInstance(v)) {
            return v;
        }
        if (v instanceof Number) {
            Number n = (Number) v;
            if (t == int.class || t == Integer.class) {
                return n.intValue();
            } else if (t == long.class || t == Long.class) {
                return n.longValue();
            } else if (t == double.class || t == Double.class) {
                return n.doubleValue();
            } else if (t == float.class || t == Float.class) {
                return n.floatValue();
            }
        }
        // A value that neither matches nor converts comes back unchanged, so the cast in getValue
        // throws ClassCastException, where the real client throws DatabaseException.
        if (!(v instanceof Map)) {
            return v;
        }
        try {
            Object bean = t.getConstructor().newInstance();
            // Only public setters are filled, while the real client also sets public fields.
            for (Method m : t.getMethods()) {
                String n = m.getName();
                if (n.startsWith("set") && n.length() > 3 && m.getParameterTypes().length == 1
                        && !Modifier.isStatic(m.getModifiers())) {
                    Object child = ((Map<?, ?>) v).get(FirebaseDatabase.childName(n, 3));
                    if (child != null) {
                        m.invoke(bean, convert(child, m.getParameterTypes()[0]));
                    }
                }
            }
            return bean;
        } catch (Exception e) {
            throw new RuntimeException("Cannot convert to " + t.getName(), e);
        }
    }
}
