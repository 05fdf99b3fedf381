/*
 * Its only member is a public constructor that does nothing.
 */
package com.velnevel.AntikAuktionDK.content.overlays;

public class AnimatorSetFactory {
    public AnimatorSetFactory() {}
}
