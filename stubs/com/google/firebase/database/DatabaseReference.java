// Stand-in for the Firebase Realtime Database client (server and client not available here):
// in-memory, one tree per running application (see FirebaseDatabase).
package com.google.firebase.database;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

public class DatabaseReference extends Query {
    private static long lastPush;

    DatabaseReference(String[] path) {
        super(path, null, null);
    }

    public DatabaseReference child(String path) {
        return new DatabaseReference(FirebaseDatabase.resolve(this.path, path));
    }

    // Keys are "-" + 16 digits of (milliseconds * 1000 + counter), strictly increasing.
    public DatabaseReference push() {
        String key;
        synchronized (DatabaseReference.class) {
            lastPush = Math.max(System.currentTimeMillis() * 1000, lastPush + 1);
            key = String.format(Locale.ROOT, "-%016d", lastPush);
        }
        return child(key);
    }

    public String getKey() {
        return path.length == 0 ? null : path[path.length - 1];
    }

    /**
     * Returns void; Firebase returns a Task to await the write.
     */
    public void setValue(Object value) {
        FirebaseDatabase.write(path, Collections.singletonMap("", value));
    }

    public void updateChildren(Map<String, Object> values) {
        FirebaseDatabase.write(path, values);
    }

    public void removeValue() {
        setValue(null);
    }
}
