/*
 * Two screen orientations, the ones DeviceUtils reports and checks.
 */
package com.velnevel.AntikAuktionDK.model;

public enum Orientation {
    PORTRAIT,
    LANDSCAPE
}
