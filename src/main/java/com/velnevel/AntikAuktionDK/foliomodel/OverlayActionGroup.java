package com.velnevel.AntikAuktionDK.foliomodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Actions run together or one after another, loopCount times (below zero: until cancelled).
 */
public class OverlayActionGroup extends BaseOverlayAction {
    public enum Type {
        PARALLEL,
        SEQUENCE
    }

    public Type type;
    public final List<BaseOverlayAction> actions = new ArrayList<BaseOverlayAction>();
    public int loopCount = 1;
}
