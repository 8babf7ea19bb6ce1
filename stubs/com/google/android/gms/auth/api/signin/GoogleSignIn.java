/*
 * Stand-in for Google Sign-In (play-services-auth; a sign-in service that cannot be reached here):
 * makes the client and reads the account from the sign-in screen's answer.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    /** Sin identidad (inicio cancelado) la tarea falla. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String identidad = data == null ? null : data.getStringExtra(GoogleSignInActivity.EXTRA_IDENTIDAD);
        if (identidad == null) {
            // A null intent and a cancel both fail with CANCELED here; Google's reports
            // SIGN_IN_CANCELLED for a cancel and an internal error for a null intent.
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        String[] partes = identidad.split(",", -1);
        return Tasks.forResult(new GoogleSignInAccount(partes[0].trim(),
                partes.length > 1 ? partes[1].trim() : "", partes.length > 2 ? partes[2].trim() : "",
                data.getStringExtra(GoogleSignInActivity.EXTRA_TOKEN)));
    }
}
