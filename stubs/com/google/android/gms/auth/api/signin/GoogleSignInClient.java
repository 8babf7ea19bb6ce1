/*
 * Stand-in for Google Sign-In (play-services-auth; a sign-in service that cannot be reached here):
 * the client that gives the intent of the sign-in screen (the stand-in GoogleSignInActivity).
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

/**
 * Only getSignInIntent is given; Google's client also has signOut, silentSignIn and revokeAccess.
 */
public class GoogleSignInClient {

    private final Activity activity;
    private final GoogleSignInOptions options;

    GoogleSignInClient(Activity activity, GoogleSignInOptions options) {
        this.activity = activity;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(activity, GoogleSignInActivity.class)
                .putExtra(GoogleSignInActivity.EXTRA_PEDIR_TOKEN, options.isIdTokenRequested());
    }
}
