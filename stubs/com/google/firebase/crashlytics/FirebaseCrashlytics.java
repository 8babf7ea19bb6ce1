/*
 * Stand-in for Firebase Crashlytics (a crash-reporting service): it sends nothing.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * This body is empty here, while Firebase Crashlytics turns automatic crash collection on or
     * off with it.
     */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }

    /** Sin servicio de reportes: la excepcion solo se escribe en el log. */
    public void recordException(Throwable throwable) {
        android.util.Log.e("FirebaseCrashlytics", "recordException", throwable);
    }
}
