/*
 * Wraps the platform gesture detector so two-finger pinches go to a scale detector, while other
 * touches reach the usual tap and scroll callbacks on the same listener. onTouchEvent feeds each
 * event to the scale detector first, then picks a handler, and tracks whether a touch sequence is
 * active and whether scaling took place. The scaling flag outlives the lift by 100 ms through a
 * main-thread callback, which the next touch-down cancels.
 */
package com.velnevel.AntikAuktionDK.folioview.gesture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.MotionEvent;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Custom {@link GestureDetector}.
 */
@Singleton
public class FolioViewGestureDetector extends GestureDetector {

	private FolioViewGestureListener _gestureListener;
	private FolioViewScaleGestureDetector _scaleGestureDetector;

	/**
	 * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
	 */
	private boolean _dpsHandlingPointer = false;

	/**
	 * Set when a two-pointer scale consumes an event, and cleared on the next DOWN or 100 ms after
	 * UP.
	 */
	private boolean _isScaling = false;

	// Shared so that a pending reset can be cancelled by a later touch
	private final Handler _mainLooperHandler = new Handler(Looper.getMainLooper());

	private Runnable _resetIsScaling = new Runnable() {
		@Override
		public void run() {
			_isScaling = false;
		}
	};

	@Inject
	public FolioViewGestureDetector(Context context, FolioViewGestureListener listener) {
		super(context, listener);
		// The check runs after super because the superclass call has to come first.
		if (listener == null) {
			throw new IllegalArgumentException("Listener must not be null.");
		}
		// Long-press detection is off, so a finger held still never produces onLongPress.
		setIsLongpressEnabled(false);
		_gestureListener = listener;
		_scaleGestureDetector = new FolioViewScaleGestureDetector(context, _gestureListener);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The scale detector sees every event, including those the base detector then handles, so
		// its pointer tracking stays complete.
		_scaleGestureDetector.onTouchEvent(e);
		boolean handled = false;
		// A two-finger scale in progress consumes the event
		if (_scaleGestureDetector.isInProgress() && e.getPointerCount() == 2) {			
			_isScaling = true;
			handled = true;
		} else {
			// Events with one finger, or with three or more fingers during a scale, go to the base
			// tap and scroll logic instead.
			handled |= super.onTouchEvent(e);
		}
		final int action = e.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN) {
			_dpsHandlingPointer = true;
			// A new touch starts: cancel any pending reset
			_isScaling = false;
			_mainLooperHandler.removeCallbacks(_resetIsScaling);
		} else if (action == MotionEvent.ACTION_UP) {
			handled |= _gestureListener.onUp(e);
			_dpsHandlingPointer = false;
			// Keeps isScaling true briefly after the lift. A pinch that ends at time t still reads
			// as scaling until t+100 ms, unless a DOWN comes first.
			_mainLooperHandler.postDelayed(_resetIsScaling, 100);
		} else if (action == MotionEvent.ACTION_CANCEL) {
			// Cancel clears only the pointer flag and schedules no reset, so isScaling keeps its
			// value until the next DOWN.
			_dpsHandlingPointer = false;
		}
		return handled;
	}

	public boolean isDpsHandlingPointer() {
		return _dpsHandlingPointer;
	}

	/**
	 * A value set here holds only until the next DOWN, UP or CANCEL overwrites it.
	 */
	public void setDpsHandlingPointer(boolean dpsHandlingPointer) {
		this._dpsHandlingPointer = dpsHandlingPointer;
	}

	public boolean isScaling() {
		return _isScaling;
	}

}
