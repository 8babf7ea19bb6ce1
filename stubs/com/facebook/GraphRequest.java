/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the "/me" request
 * answers, on the main thread, with the identity kept in the access token (only the fields asked
 * for), or with null when there is no token.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            // With no token the object is null and the response holds no error, while Facebook's
            // SDK reports the failed request in the response.
            JSONObject object = accessToken == null ? null : fnCampos(accessToken.getIdentidad());
            callback.onCompleted(object, new GraphResponse());
        });
    }

    private JSONObject fnCampos(JSONObject identidad) {
        String fields = parameters.getString("fields");
        if (fields == null) {
            return identidad;
        }
        JSONObject object = new JSONObject();
        // Only the listed fields are copied, so id is left out unless asked for, whereas the Graph
        // API always returns id.
        for (String field : fields.split(",")) {
            String campo = field.trim();
            try {
                if (identidad.has(campo)) {
                    object.put(campo, identidad.get(campo));
                }
            } catch (JSONException e) {
                throw new FacebookException(e.getMessage());
            }
        }
        return object;
    }
}
