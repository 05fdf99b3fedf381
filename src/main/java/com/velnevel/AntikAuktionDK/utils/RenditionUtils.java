/*
 * A singleton the injector builds through its no-argument constructor; it holds no state.
 */
package com.velnevel.AntikAuktionDK.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RenditionUtils {
    @Inject
    public RenditionUtils() {}
}
