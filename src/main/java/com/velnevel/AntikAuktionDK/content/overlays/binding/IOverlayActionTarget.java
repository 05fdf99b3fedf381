package com.velnevel.AntikAuktionDK.content.overlays.binding;

import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayAction;

/**
 * An overlay that runs named actions.
 */
public interface IOverlayActionTarget {
    /**
     * Told once when the action has finished, or could not run.
     */
    interface ExecutionDelegate {
        void done();

        void cancel();
    }

    void executeAction(OverlayAction action, ExecutionDelegate delegate, OnEventOverlayBinding.Type event);
}
