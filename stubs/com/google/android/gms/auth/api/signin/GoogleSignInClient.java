/*
 * Stand-in for Google Sign-In (play-services-auth): only the type, which the app keeps as an
 * unused field.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInClient {
}
