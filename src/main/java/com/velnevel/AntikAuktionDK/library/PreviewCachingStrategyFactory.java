/*
 * Declares PreviewCachingStrategyFactory as an empty class with no fields or methods.
 */
package com.velnevel.AntikAuktionDK.library;

public class PreviewCachingStrategyFactory {
}
