/*
 * Declares three enum constants, BUTTON, MULTISTATE and HYPERLINK, with no fields or methods.
 */
package com.velnevel.AntikAuktionDK.foliomodel.parser;

public enum OverlayType {
    BUTTON,
    MULTISTATE,
    HYPERLINK
}
