/*
 * An injectable singleton with no state or methods, whose constructor does nothing.
 */
package com.velnevel.AntikAuktionDK.image;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class BitmapPool {
    @Inject
    public BitmapPool() {}
}
