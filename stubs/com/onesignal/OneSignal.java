/*
 * Stand-in for OneSignal (a push-notification service that cannot be reached here): the push
 * subscription id is made once per install and kept in the app's own preferences file.
 */
package com.onesignal;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class OneSignal {

    private static final String PREFERENCIAS = "onesignal_standin";
    private static final String KEY_ID = "push_subscription_id";

    private static Context appContext;

    /**
     * The appId is ignored here, while OneSignal uses it to choose the app that the device
     * subscribes to.
     */
    public static void initWithContext(Context context, String appId) {
        appContext = context.getApplicationContext();
    }

    public static User getUser() {
        return new User();
    }

    public static class User {
        public PushSubscription getPushSubscription() {
            return new PushSubscription();
        }
    }

    public static class PushSubscription {
        /** El id de esta instalacion, o null antes de initWithContext. */
        public String getId() {
            if (appContext == null) {
                return null;
            }
            SharedPreferences preferences = appContext.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
            String id = preferences.getString(KEY_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                preferences.edit().putString(KEY_ID, id).commit();
            }
            return id;
        }
    }
}
