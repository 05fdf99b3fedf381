/*
 * Declares an empty class with no fields or methods, so its instances carry no state.
 */
package com.velnevel.AntikAuktionDK.folioview.model;

public class ContentViewModel {
}
