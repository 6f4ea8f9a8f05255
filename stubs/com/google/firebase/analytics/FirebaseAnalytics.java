// Stands in for Firebase Analytics (com.google.firebase:firebase-analytics), which is not served: it sends nothing and
// records what it is told (the members the app calls), so that the app's consent handling can be seen.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    /** Whether collection was last switched on or off; null until the app says. */
    public Boolean collectionEnabled;
    /** The names of the events logged, in order. */
    public final List<String> events = new ArrayList<>();
    /** How often the collected data was reset. */
    public int resets;

    private final String instanceId = UUID.randomUUID().toString();

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new FirebaseAnalytics();
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        // The bundle is ignored; Firebase would send the parameters too.
        events.add(name);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    public void resetAnalyticsData() {
        // Only counted; Firebase would also clear the stored data.
        resets++;
    }

    public String getFirebaseInstanceId() {
        return instanceId;
    }
}
