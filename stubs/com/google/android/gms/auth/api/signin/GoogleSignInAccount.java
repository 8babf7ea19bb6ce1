/*
 * Stand-in for Google Sign-In (play-services-auth; a sign-in service that cannot be reached here):
 * the signed-in account.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {

    private final String email;
    private final String givenName;
    private final String familyName;
    private final String idToken;

    GoogleSignInAccount(String email, String givenName, String familyName, String idToken) {
        this.email = email;
        this.givenName = givenName;
        this.familyName = familyName;
        this.idToken = idToken;
    }

    /**
     * The email is always set here, even without requestEmail, where Google's account then gives
     * null.
     */
    public String getEmail() {
        return email;
    }

    public String getGivenName() {
        return givenName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public String getDisplayName() {
        return (givenName + " " + familyName).trim();
    }

    public String getIdToken() {
        return idToken;
    }
}
