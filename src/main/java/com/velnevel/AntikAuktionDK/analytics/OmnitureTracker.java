/*
 * Declares an empty public class with no fields or methods.
 */
package com.velnevel.AntikAuktionDK.analytics;

public class OmnitureTracker {
}
