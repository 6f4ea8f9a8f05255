// Stands in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which is not served: it sends nothing
// and records what it is told (the member the app calls).
package com.google.firebase.crashlytics;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    /** Whether crash collection was last switched on or off; null until the app says. */
    public Boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }
}
