package com.velnevel.AntikAuktionDK.entitlement;

/**
 * An empty class that declares no fields and no methods.
 */
public class EntitlementXmlParser {
}
