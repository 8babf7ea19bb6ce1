/*
 * Stand-in for Google Sign-In (play-services-auth; a sign-in service that cannot be reached here):
 * what the sign-in asks for. Only whether an id token is asked for changes the answer.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions(false);

    private final boolean idTokenRequested;

    private GoogleSignInOptions(boolean idTokenRequested) {
        this.idTokenRequested = idTokenRequested;
    }

    boolean isIdTokenRequested() {
        return idTokenRequested;
    }

    public static class Builder {

        private boolean idTokenRequested;

        public Builder(GoogleSignInOptions options) {
            idTokenRequested = options.idTokenRequested;
        }

        public Builder requestIdToken(String serverClientId) {
            // serverClientId is ignored and may be empty; Google's builder keeps it and rejects an
            // empty one.
            idTokenRequested = true;
            return this;
        }

        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions(idTokenRequested);
        }
    }
}
