/*
 * Stand-in for Firebase Crashlytics (a crash-reporting service): it only keeps whether collection
 * is enabled, and sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private boolean collectionEnabled;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void setCrashlyticsCollectionEnabled(boolean enabled) {
        collectionEnabled = enabled;
    }

    /** Sin servicio de reportes: la excepcion solo se escribe en el log. */
    public void recordException(Throwable throwable) {
        android.util.Log.e("FirebaseCrashlytics", "recordException", throwable);
    }
}
