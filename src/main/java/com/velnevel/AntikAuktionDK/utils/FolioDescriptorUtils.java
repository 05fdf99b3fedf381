/*
 * Declares an empty public class with no fields, methods or written constructors.
 */
package com.velnevel.AntikAuktionDK.utils;

public class FolioDescriptorUtils {
}
