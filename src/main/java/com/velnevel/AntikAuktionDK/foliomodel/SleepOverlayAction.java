/*
 * Holds a sleep action's time in milliseconds and its loop count, as readAction fills them.
 */
package com.velnevel.AntikAuktionDK.foliomodel;

public class SleepOverlayAction extends BaseOverlayAction {
    public int timeInMs;
    public int loopCount = 1;
}
