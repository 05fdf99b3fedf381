/*
 * Declares a public class with no members, so instances carry no state.
 */
package com.velnevel.AntikAuktionDK.jsapi;

public class FolioDataApi {
}
