package com.dalrilix.samsunradarproject;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dalrilix.samsunradarproject.ShowContent.ContentActivity;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Writes entries as the server's console would, through the database's own API, and reads views. */
public final class Seed {
    /**
     * Static helpers only.
     */
    private Seed() {
    }

    /** Adds an entry under a push key, with that key stored in it, from name/value pairs. */
    public static String put(String branch, Object... nameValues) {
        // The push key is made locally, so it can be returned and stored in the entry at once.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference(branch).push();
        Map<String, Object> entry = new HashMap<>();
        entry.put("key", ref.getKey());
        // Names and values alternate. An odd count throws ArrayIndexOutOfBoundsException, a
        // non-String name throws ClassCastException, and a repeated name keeps its last value.
        for (int i = 0; i < nameValues.length; i += 2) {
            entry.put((String) nameValues[i], nameValues[i + 1]);
        }
        // The write lands asynchronously; callers idle before reading views.
        ref.setValue(entry);
        return ref.getKey();
    }

    /** The value at a path, read as the app reads it; null when nothing is there. */
    public static <T> T read(String path, final Class<T> type) {
        // A list because the anonymous listener cannot assign a local. add(0) keeps the latest
        // snapshot first if it fires more than once.
        final List<T> value = new ArrayList<>();
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value.add(0, snapshot.getValue(type));
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        // Runs the listener before reading. If it never fires, get(0) throws
        // IndexOutOfBoundsException.
        idle();
        return value.get(0);
    }

    public static void grantLocation() {
        // Granted on the application, so activities built afterwards find them already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the activity opened ContentActivity with these title, date, desc, image and readValue. */
    public static void assertOpenedDetail(Activity activity, String... extras) {
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContentActivity.class.getName(), detail.getComponent().getClassName());
        // Extras are checked in this order. Trailing names without a given value must be absent.
        String[] names = {"title", "date", "desc", "image", "readValue"};
        for (int i = 0; i < names.length; i++) {
            // The message names the extra that differed.
            assertEquals(names[i], i < extras.length ? extras[i] : null, detail.getStringExtra(names[i]));
        }
    }

    /** The texts of the TextViews below a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // TextView subclasses such as buttons count too. The walk is depth-first.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
