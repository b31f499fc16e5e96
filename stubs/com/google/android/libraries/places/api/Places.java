// Stand-in for the Places SDK entry point: the Places API is a Google service, absent here; a plain stand-in
// that only keeps the API key.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static String apiKey;

    public static void initialize(Context context, String key) {
        apiKey = key;
    }

    /**
     * Returns no client, unlike the Places SDK.
     */
    public static void createClient(Context context) {
    }
}
