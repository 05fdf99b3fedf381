package com.velnevel.AntikAuktionDK.foliomodel;

/**
 * Runs an action when its overlay sees the event.
 */
public class OnEventOverlayBinding {
    public enum Type {
        TAP
    }

    public Type type;
    public BaseOverlayAction action;
}
