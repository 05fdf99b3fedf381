/*
 * Mutable holder for a sign-in outcome; httpResponseCode stays -1 and both strings stay null until
 * a caller sets them.
 */
package com.velnevel.AntikAuktionDK.entitlement;

public class DirectEntitlementResponse
{

    public DirectEntitlementResponse()
    {
        httpResponseCode = -1;
        token = null;
        errorCode = null;
    }

    public int httpResponseCode;
    public String token;
    public String errorCode;
}
