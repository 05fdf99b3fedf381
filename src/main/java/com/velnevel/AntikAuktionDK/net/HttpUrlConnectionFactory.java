/*
 * An empty public class that declares no fields or methods.
 */
package com.velnevel.AntikAuktionDK.net;

public class HttpUrlConnectionFactory {
}
