/*
 * Declares a public class with no members, so instances carry no state.
 */
package com.velnevel.AntikAuktionDK.folioview.view;

public class ScrollView2D {
}
