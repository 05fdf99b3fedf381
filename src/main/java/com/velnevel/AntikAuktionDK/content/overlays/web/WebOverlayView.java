package com.velnevel.AntikAuktionDK.content.overlays.web;

/**
 * Declares an empty class with no fields or methods to call.
 */
public class WebOverlayView {
}
