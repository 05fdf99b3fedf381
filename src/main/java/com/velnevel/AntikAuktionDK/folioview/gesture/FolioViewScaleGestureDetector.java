package com.velnevel.AntikAuktionDK.folioview.gesture;

import android.content.Context;
import android.view.ScaleGestureDetector;

/**
 * Reports the reader's pinches to its gesture listener.
 */
public class FolioViewScaleGestureDetector extends ScaleGestureDetector {
    public FolioViewScaleGestureDetector(Context context, FolioViewGestureListener listener) {
        super(context, listener);
    }
}
