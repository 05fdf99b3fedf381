package com.velnevel.AntikAuktionDK.auth;

import com.velnevel.AntikAuktionDK.signal.Signal;

/**
 * Signs the user in and out; the settings choose which provider the app uses.
 */
public interface AuthenticationProvider {
    boolean isAuthenticated();

    /**
     * Fires with the new state after each sign-in and sign-out.
     */
    Signal<Boolean> getAuthenticationChangedSignal();

    /**
     * Throws AuthenticationException when the server refuses, or the error that kept it from
     * answering.
     */
    void signIn(String userName, String password) throws Exception;

    void signOut();
}
