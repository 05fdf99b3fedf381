/*
 * An empty public class in the factories package, with no members.
 */
package com.velnevel.AntikAuktionDK.utils.factories;

public class ScrollerFactory {
}
