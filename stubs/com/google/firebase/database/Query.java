// Stand-in for the Firebase Realtime Database client (server and client not available here):
// in-memory, one tree per running application (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.Arrays;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class Query {
    final String[] path;
    private final String orderBy;
    private final Object equalTo;

    Query(String[] path, String orderBy, Object equalTo) {
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    /**
     * Without equalTo, children come back unsorted here, unlike Firebase, which orders them by
     * this child.
     */
    public Query orderByChild(String child) {
        return new Query(path, child, equalTo);
    }

    /**
     * Only booleans here; Firebase also matches strings and numbers.
     */
    public Query equalTo(boolean value) {
        return new Query(path, orderBy, value);
    }

    // Delivers the current value now and again after each write at, above or below this path that
    // changes it, always posted to the main looper, until removeEventListener.
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        FirebaseDatabase.listen(path, new Delivery(listener));
        return listener;
    }

    // Removes the listener from this query (the same path, order and value it was added with).
    public void removeEventListener(ValueEventListener listener) {
        FirebaseDatabase.unlisten(this, listener);
    }

    class Delivery implements Runnable {
        private final ValueEventListener listener;
        private Object delivered = this;

        Delivery(ValueEventListener listener) {
            this.listener = listener;
        }

        boolean of(Query query, ValueEventListener listener) {
            return this.listener == listener && Arrays.equals(path, query.path)
                    && Objects.equals(orderBy, query.orderBy) && Objects.equals(equalTo, query.equalTo);
        }

        @Override
        public void run() {
            if (!FirebaseDatabase.listening(this)) {
                return;
            }
            Object node = select();
            if (delivered == this || !Objects.equals(node, delivered)) {
                delivered = node;
                listener.onDataChange(new DataSnapshot(node));
            }
        }
    }

    private Object select() {
        Object node = FirebaseDatabase.read(path);
        if (orderBy != null && equalTo != null) {
            TreeMap<String, Object> kept = new TreeMap<>();
            if (node instanceof Map) {
                for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                    Object child = e.getValue();
                    if (child instanceof Map && equalTo.equals(((Map<?, ?>) child).get(orderBy))) {
                        kept.put((String) e.getKey(), child);
                    }
                }
            }
            node = kept.isEmpty() ? null : kept;
        }
        return node;
    }
}
