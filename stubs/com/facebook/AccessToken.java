/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the token of the
 * logged-in identity. It keeps that identity (id, email, first_name, last_name) for GraphRequest.
 */
package com.facebook;

import org.json.JSONObject;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final JSONObject identidad;

    public AccessToken(JSONObject identidad) {
        this.identidad = identidad;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    JSONObject getIdentidad() {
        return identidad;
    }
}
