/*
 * Checked exception wrapping the IO, pull-parser or number-format failure met while reading a
 * sign-in response.
 */
package com.velnevel.AntikAuktionDK.entitlement;

public class DirectEntitlementParserException extends Exception {

    private static final long serialVersionUID = 1L;

    public DirectEntitlementParserException(Throwable t) {
        super(t);
    }

}
