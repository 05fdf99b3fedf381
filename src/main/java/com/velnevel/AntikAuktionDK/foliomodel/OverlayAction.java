package com.velnevel.AntikAuktionDK.foliomodel;

/**
 * A named action on a target overlay, such as "nextState", "previousState" or "goToState".
 */
public class OverlayAction extends BaseOverlayAction {
    /** The id of the overlay in the same article; null means the overlay that fired. */
    public String target;
    public String name;
    /** The state for "goToState". */
    public int state;
}
