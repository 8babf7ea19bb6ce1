/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the result
 * callback of a login.
 */
package com.facebook;

public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}
