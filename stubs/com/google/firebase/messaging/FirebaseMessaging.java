// Stand-in for FCM's FirebaseMessaging: topic subscription needs Google's servers, absent here; this plain
// stand-in only remembers the topics.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Firebase returns a Task<Void>; this stub returns nothing.
     */
    public void subscribeToTopic(String topic) {
        topics.add(topic);
    }
}
