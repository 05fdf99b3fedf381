package com.velnevel.AntikAuktionDK.analytics;

public enum PurchaseType {
    SINGLE,
    SUBSCRIPTION,
    FREE,
    UNKNOWN;

    /**
     * Ignores case; null or an unknown name is UNKNOWN.
     */
    public static PurchaseType fromString(String value) {
        for (PurchaseType type : values()) {
            if (type.name().equalsIgnoreCase(value)) {
                return type;
            }
        }
        return UNKNOWN;
    }
}
