package com.velnevel.AntikAuktionDK.foliomodel;

/**
 * The orientations a folio can be read in, as its manifest names them.
 */
public enum SupportedOrientations {
    NONE,
    PORTRAIT_ONLY,
    LANDSCAPE_ONLY,
    BOTH;

    /**
     * "portrait", "landscape" or "both"; anything else is NONE.
     */
    public static SupportedOrientations fromManifest(String value) {
        if ("portrait".equalsIgnoreCase(value)) {
            return PORTRAIT_ONLY;
        } else if ("landscape".equalsIgnoreCase(value)) {
            return LANDSCAPE_ONLY;
        } else if ("both".equalsIgnoreCase(value)) {
            return BOTH;
        }
        return NONE;
    }
}
