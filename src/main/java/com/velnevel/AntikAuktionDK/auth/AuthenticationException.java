package com.velnevel.AntikAuktionDK.auth;

import com.velnevel.AntikAuktionDK.entitlement.DirectEntitlementResponse;
import com.google.common.base.Strings;

/**
 * A sign-in the server answered without a token. The message is the server's error code, or its
 * response code when it gave none.
 */
public class AuthenticationException extends Exception {
    private static final long serialVersionUID = 1L;

    public AuthenticationException(DirectEntitlementResponse response) {
        super(response.errorCode != null ? response.errorCode : String.valueOf(response.httpResponseCode));
    }

    /**
     * The response's token; a response without one is a refused sign-in.
     */
    public static String requireToken(DirectEntitlementResponse response) throws AuthenticationException {
        if (Strings.isNullOrEmpty(response.token)) {
            throw new AuthenticationException(response);
        }
        return response.token;
    }
}
