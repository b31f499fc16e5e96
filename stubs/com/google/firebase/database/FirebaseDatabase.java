// Stand-in for the Firebase Realtime Database client (server and client not available here):
// in-memory, one tree per running application, as the real default instance belongs to the app's
// process; a new Application (a new process, or a new test under Robolectric) starts empty.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();
    // null, a leaf (String, Long, Double, Boolean) or a TreeMap; stored maps are never modified,
    // writes copy the maps along the written path, so snapshots keep their own version.
    private static Object root;
    private static final Map<Runnable, String[]> listeners = new LinkedHashMap<>();
    private static Object application;

    public static FirebaseDatabase getInstance() {
        Object current = currentApplication();
        synchronized (FirebaseDatabase.class) {
            if (current != application) {
                application = current;
                root = null;
                listeners.clear();
            }
        }
        return INSTANCE;
    }

    private static Object currentApplication() {
        try {
            return Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(resolve(new String[0], path));
    }

    static String[] resolve(String[] base, String relative) {
        List<String> segments = new ArrayList<>(Arrays.asList(base));
        // Any segment text is accepted and empty ones are dropped, so "a//b/" resolves to [a, b],
        // while the real client throws for paths with characters such as '.', '#' or '$'.
        for (String s : relative.split("/")) {
            if (!s.isEmpty()) {
                segments.add(s);
            }
        }
        return segments.toArray(new String[0]);
    }

    static String childName(String methodName, int prefixLength) {
        return Character.toLowerCase(methodName.charAt(prefixLength)) + methodName.substring(prefixLength + 1);
    }

    static synchronized Object read(String[] path) {
        Object node = root;
        for (String s : path) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(s) : null;
        }
        return node;
    }

    // Sets each value at its relative path below 'at' ("" is 'at' itself), then notifies the
    // listeners at, above or below 'at'.
    static void write(String[] at, Map<String, ?> values) {
        List<Runnable> due = new ArrayList<>();
        synchronized (FirebaseDatabase.class) {
            for (Map.Entry<String, ?> e : values.entrySet()) {
                root = put(root, resolve(at, e.getKey()), 0, toValue(e.getValue()));
            }
            for (Map.Entry<Runnable, String[]> l : listeners.entrySet()) {
                // Only 'at' is compared, so updateChildren at the root notifies every listener
                // even when a listener's data is untouched, while the real client raises events
                // only where data changed.
                if (related(l.getValue(), at)) {
                    due.add(l.getKey());
                }
            }
        }
        for (Runnable r : due) {
            post(r);
        }
    }

    static void listen(String[] path, Runnable delivery) {
        synchronized (FirebaseDatabase.class) {
            listeners.put(delivery, path);
        }
        post(delivery);
    }

    static synchronized boolean listening(Runnable delivery) {
        return listeners.containsKey(delivery);
    }

    static synchronized void unlisten(Query query, ValueEventListener listener) {
        Iterator<Runnable> it = listeners.keySet().iterator();
        while (it.hasNext()) {
            Runnable delivery = it.next();
            if (delivery instanceof Query.Delivery && ((Query.Delivery) delivery).of(query, listener)) {
                it.remove();
            }
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static boolean related(String[] a, String[] b) {
        for (int i = 0; i < Math.min(a.length, b.length); i++) {
            if (!a[i].equals(b[i])) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Object put(Object node, String[] path, int i, Object value) {
        if (i == path.length) {
            return value;
        }
        TreeMap<String, Object> copy = node instanceof Map
                ? new TreeMap<>((Map<String, Object>) node) : new TreeMap<String, Object>();
        Object child = put(copy.get(path[i]), path, i + 1, value);
        if (child == null) {
            copy.remove(path[i]);
        } else {
            copy.put(path[i], child);
        }
        return copy.isEmpty() ? null : copy;
    }

    private static Object toValue(Object x) {
        if (x == null || x instanceof String || x instanceof Boolean) {
            return x;
        }
        if (x instanceof Double || x instanceof Float) {
            return ((Number) x).doubleValue();
        }
        if (x instanceof Number) {
            return ((Number) x).longValue();
        }
        TreeMap<String, Object> map = new TreeMap<>();
        if (x instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) x).entrySet()) {
                putChild(map, String.valueOf(e.getKey()), e.getValue());
            }
        } else {
            for (Method m : x.getClass().getMethods()) {
                String n = m.getName();
                Class<?> r = m.getReturnType();
                int prefix = n.startsWith("get") ? 3
                        : n.startsWith("is") && (r == boolean.class || r == Boolean.class) ? 2 : 0;
                if (prefix == 0 || n.length() == prefix || n.equals("getClass")
                        || m.getParameterTypes().length != 0 || Modifier.isStatic(m.getModifiers())) {
                    continue;
                }
                try {
                    putChild(map, childName(n, prefix), m.invoke(x));
                } catch (Exception e) {
                    throw new RuntimeException("Cannot read " + n + " of " + x.getClass().getName(), e);
                }
            }
        }
        // A class with no getters becomes null here and so deletes the node, while the real client
        // throws when a class has no properties to serialize.
        return map.isEmpty() ? null : map;
    }

    private static void putChild(Map<String, Object> map, String key, Object value) {
        Object v = toValue(value);
        if (v != null) {
            map.put(key, v);
        }
    }
}
