/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnevel.AntikAuktionDK.auth;

public class AuthenticationHandler {
}
