/*
 * An empty class: it declares no fields and no methods.
 */
package com.velnevel.AntikAuktionDK.content.overlays;

public class CustomVideoControls {
}
