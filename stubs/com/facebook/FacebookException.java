/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the error type of
 * FacebookCallback.onError.
 */
package com.facebook;

public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}
