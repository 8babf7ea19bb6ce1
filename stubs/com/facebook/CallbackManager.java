/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): hands an activity
 * result to the callback registered for its request code, as the real CallbackManager does.
 */
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Lo que se hace con el resultado de una actividad con ese codigo. */
    interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    class Factory {
        public static CallbackManager create() {
            return new Impl();
        }
    }

    /** Un callback por codigo de solicitud: registrar otro lo reemplaza. */
    class Impl implements CallbackManager {

        private final Map<Integer, Callback> callbacks = new HashMap<>();

        public void registerCallback(int requestCode, Callback callback) {
            callbacks.put(requestCode, callback);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            // Only callbacks registered on this manager are tried; Facebook's CallbackManagerImpl
            // also falls back to static callbacks registered for the code.
            Callback callback = callbacks.get(requestCode);
            return callback != null && callback.onActivityResult(resultCode, data);
        }
    }
}
