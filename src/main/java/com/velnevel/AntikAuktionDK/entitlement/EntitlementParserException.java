/*
 * Checked exception that only wraps a cause Throwable given by its caller.
 */
package com.velnevel.AntikAuktionDK.entitlement;

public class EntitlementParserException extends Exception {
    
    private static final long serialVersionUID = 1L;
    public EntitlementParserException(Throwable t) {
        super(t);
    }

}
