// Stand-in for the Firebase Realtime Database client (server and client not available here):
// in-memory, one tree per running application (see FirebaseDatabase).
package com.google.firebase.database;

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

    public Query orderByChild(String child) {
        return new Query(path, child, equalTo);
    }

    public Query equalTo(boolean value) {
        return new Query(path, orderBy, value);
    }

    // Delivers the current value now and again after each write at, above or below this path that
    // changes it, always posted to the main looper.
    public void addValueEventListener(final ValueEventListener listener) {
        FirebaseDatabase.listen(path, new Runnable() {
            private Object delivered = this;

            @Override
            public void run() {
                Object node = select();
                if (delivered == this || !Objects.equals(node, delivered)) {
                    delivered = node;
                    listener.onDataChange(new DataSnapshot(node));
                }
            }
        });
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
