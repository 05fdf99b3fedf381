/*
 * Declares a class with no members, so it holds no state.
 */
package com.velnevel.AntikAuktionDK.content;

public class HtmlAssetView {
}
