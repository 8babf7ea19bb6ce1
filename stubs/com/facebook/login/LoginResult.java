/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the result of a
 * successful login.
 */
package com.facebook.login;

/**
 * Empty here; Facebook's LoginResult holds the access token and the granted and declined
 * permissions.
 */
public class LoginResult {
}
