/*
 * Stand-in for Facebook login (a sign-in service that cannot be reached here): the reply of a
 * Graph request.
 */
package com.facebook;

/**
 * Empty here; Facebook's GraphResponse carries the reply's JSON and any error.
 */
public class GraphResponse {
}
