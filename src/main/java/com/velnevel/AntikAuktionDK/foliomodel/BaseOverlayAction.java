package com.velnevel.AntikAuktionDK.foliomodel;

/**
 * An action an overlay runs on an event. A manifest action that this reader does not know stays
 * a plain BaseOverlayAction, which no task runs.
 */
public class BaseOverlayAction {
}
