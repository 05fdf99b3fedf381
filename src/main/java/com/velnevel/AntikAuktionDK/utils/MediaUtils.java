/*
 * An empty public class in the utils package, declaring no members.
 */
package com.velnevel.AntikAuktionDK.utils;

public class MediaUtils {
}
