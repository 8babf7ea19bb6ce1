/*
 * Stand-in for Google Sign-In (play-services-auth; a sign-in service that cannot be reached here):
 * the sign-in screen. It answers at once with the identity named by the system property
 * "google.identidad" ("email,given name,family name", e.g. -Dgoogle.identidad=carlos@empresa.pe,Carlos,Diaz)
 * and an id token when one was asked for; without the property the sign-in is cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.UUID;

public class GoogleSignInActivity extends Activity {

    public static final String PROPIEDAD_IDENTIDAD = "google.identidad";
    static final String EXTRA_PEDIR_TOKEN = "com.google.pedirToken";
    static final String EXTRA_IDENTIDAD = "com.google.identidad";
    static final String EXTRA_TOKEN = "com.google.idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No account picker is shown; the answer comes straight from the system property, and the
        // token is a random UUID rather than a signed JWT.
        String identidad = System.getProperty(PROPIEDAD_IDENTIDAD, "").trim();
        if (identidad.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent().putExtra(EXTRA_IDENTIDAD, identidad);
            if (getIntent().getBooleanExtra(EXTRA_PEDIR_TOKEN, false)) {
                data.putExtra(EXTRA_TOKEN, UUID.randomUUID().toString());
            }
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
