package com.velnevel.AntikAuktionDK.folioview.gesture;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Gets the reader's touches that no view consumed. Taps go to the listener the reader sets for
 * them; pinches are reported.
 */
@Singleton
public class FolioViewGestureListener extends GestureDetector.SimpleOnGestureListener implements ScaleGestureDetector.OnScaleGestureListener {
    private View _root;
    private GestureDetector.OnDoubleTapListener _unhandledOnDoubleTapListener;

    @Inject
    public FolioViewGestureListener() {}

    /**
     * The reader's content view. Taps count only while one is set.
     */
    public void setRoot(View root) {
        _root = root;
    }

    public void setUnhandledOnDoubleTapListener(GestureDetector.OnDoubleTapListener listener) {
        _unhandledOnDoubleTapListener = listener;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return _root != null && _unhandledOnDoubleTapListener != null && _unhandledOnDoubleTapListener.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        return _root != null && _unhandledOnDoubleTapListener != null && _unhandledOnDoubleTapListener.onDoubleTap(e);
    }

    /**
     * The end of a touch; nothing is done on it here.
     */
    public boolean onUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        DpsLog.d(DpsLogCategory.FOLIO_VIEW, "Pinch by %.2f", detector.getScaleFactor());
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
