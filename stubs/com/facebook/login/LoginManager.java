/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here). A login answers
 * with the identity named by the system property "facebook.identidad" ("email,first_name,last_name",
 * e.g. -Dfacebook.identidad=ana@correo.pe,Ana,Rojas) and is cancelled when the property is not set.
 * As with the real SDK, the answer comes back through the activity's onActivityResult, which must
 * hand it to the CallbackManager that the login callback was registered with.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.Collection;

public class LoginManager {

    public static final String PROPIEDAD_IDENTIDAD = "facebook.identidad";
    public static final int REQUEST_CODE_LOGIN = 64206;
    private static final String EXTRA_IDENTIDAD = "com.facebook.identidad";

    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The permissions are ignored and no login screen opens: the answer is built from the system
     * property and posted to the main thread.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent data = new Intent();
        String identidad = System.getProperty(PROPIEDAD_IDENTIDAD, "").trim();
        if (!identidad.isEmpty()) {
            data.putExtra(EXTRA_IDENTIDAD, fnIdentidad(identidad).toString());
        }
        int resultCode = identidad.isEmpty() ? Activity.RESULT_CANCELED : Activity.RESULT_OK;
        new Handler(Looper.getMainLooper()).post(() -> subEntregarResultado(activity, resultCode, data));
    }

    /**
     * A CallbackManager not made by the Factory fails here with ClassCastException, where
     * Facebook's SDK throws FacebookException.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE_LOGIN, (resultCode, data) -> {
            String identidad = data == null ? null : data.getStringExtra(EXTRA_IDENTIDAD);
            if (resultCode != Activity.RESULT_OK || identidad == null) {
                callback.onCancel();
                return true;
            }
            try {
                JSONObject object = new JSONObject(identidad);
                AccessToken.setCurrentAccessToken(new AccessToken(object));
                callback.onSuccess(new LoginResult());
            } catch (JSONException e) {
                callback.onError(new FacebookException(e.getMessage()));
            }
            return true;
        });
    }

    /** "email,first_name,last_name" como el objeto que devuelve la Graph API para /me. */
    private static JSONObject fnIdentidad(String identidad) {
        String[] partes = identidad.split(",", -1);
        JSONObject object = new JSONObject();
        try {
            String email = partes[0].trim();
            // The id is the absolute hash of the email, so one email always gets one id, while
            // Graph API ids are assigned by Facebook.
            object.put("id", String.valueOf(Math.abs(email.hashCode())));
            object.put("email", email);
            object.put("first_name", partes.length > 1 ? partes[1].trim() : "");
            object.put("last_name", partes.length > 2 ? partes[2].trim() : "");
        } catch (JSONException e) {
            throw new FacebookException(e.getMessage());
        }
        return object;
    }

    /** Como la actividad de login del SDK: el resultado llega por onActivityResult de la actividad. */
    private static void subEntregarResultado(Activity activity, int resultCode, Intent data) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        try {
            Method method = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
            method.setAccessible(true);
            method.invoke(activity, REQUEST_CODE_LOGIN, resultCode, data);
        } catch (ReflectiveOperationException e) {
            throw new FacebookException(e.getMessage());
        }
    }
}
