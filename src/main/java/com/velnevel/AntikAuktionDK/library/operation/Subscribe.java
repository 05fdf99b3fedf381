/*
 * Declares Subscribe as an empty class with no fields or methods.
 */
package com.velnevel.AntikAuktionDK.library.operation;

public class Subscribe {
}
