/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the token of the
 * logged-in identity. It keeps that identity (id, email, first_name, last_name) for GraphRequest,
 * and a token made at the login.
 */
package com.facebook;

import org.json.JSONObject;

import java.util.UUID;

public class AccessToken {

    private static AccessToken currentAccessToken;

    private final JSONObject identidad;
    /**
     * A random UUID per instance, where Facebook's access token is a string issued by its servers.
     */
    private final String token = UUID.randomUUID().toString();

    public AccessToken(JSONObject identidad) {
        this.identidad = identidad;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() {
        return token;
    }

    JSONObject getIdentidad() {
        return identidad;
    }
}
