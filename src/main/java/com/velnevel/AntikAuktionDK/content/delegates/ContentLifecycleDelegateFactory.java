/*
 * Declares a class with no fields or methods of its own.
 */
package com.velnevel.AntikAuktionDK.content.delegates;

public class ContentLifecycleDelegateFactory {
}
