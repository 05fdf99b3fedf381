/*
 * Shows a multi-state overlay as an ImageView stretched to its bounds. Each state is either a
 * colour string starting with '#' or an image path rendered through RendererFactory. The
 * constructor shows state 0. executeAction hands its work to ThreadUtils.runOnUiThread, where it
 * cancels the delegate if the view has left its parent, or else changes state and reports done.
 */
package com.velnevel.AntikAuktionDK.content.overlays;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.content.RendererFactory;
import com.velnevel.AntikAuktionDK.content.overlays.binding.IOverlayActionTarget;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.foliomodel.Overlay;
import com.velnevel.AntikAuktionDK.foliomodel.OverlayAction;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import java.io.File;
import java.util.List;

import javax.inject.Inject;

/**
 * Shows one of its states at a time, each an image or a solid colour. Its actions "nextState",
 * "previousState" and "goToState" change the state; an action reaching it after it left the
 * page is cancelled.
 */
public class MultiStateOverlayView extends ImageView implements IOverlayView, IOverlayActionTarget {
    @Inject RendererFactory _rendererFactory;
    @Inject ThreadUtils _threadUtils;

    private final Article _article;
    private final List<String> _states;
    /**
     * Stays -1 until showState gets a valid index, and for good if the overlay has no states.
     */
    private int _currentState = -1;

    public MultiStateOverlayView(Context context, Article article, Overlay overlay) {
        super(context);
        MainApplication.getApplication().getApplicationGraph().inject(this);
        _article = article;
        _states = overlay.states;
        setScaleType(ScaleType.FIT_XY);
        showState(0);
    }

    @Override
    public Article getArticle() {
        return _article;
    }

    public int getCurrentState() {
        return _currentState;
    }

    @Override
    public void executeAction(final OverlayAction action, final ExecutionDelegate delegate, OnEventOverlayBinding.Type event) {
        _threadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // AssetView.setArticle's removeAllViews leaves a view without a parent, so actions
                // arriving after a page change are cancelled instead of drawing.
                if (getParent() == null) {
                    delegate.cancel();
                    return;
                }
                int count = _states.size();
                if ("nextState".equals(action.name)) {
                    showState((_currentState + 1) % count);
                } else if ("previousState".equals(action.name)) {
                    // Adding count keeps the left operand non-negative, because Java's % keeps the
                    // dividend's sign: with 3 states, state 0 goes to (0 + 3 - 1) % 3 = 2, and
                    // nextState takes 2 to 0.
                    showState((_currentState + count - 1) % count);
                } else if ("goToState".equals(action.name)) {
                    // An out-of-range state is ignored by showState, and like an unsupported name
                    // it still reports done, not cancel.
                    showState(action.state);
                } else {
                    DpsLog.w(DpsLogCategory.OVERLAYS, "Unsupported multi-state action " + action.name);
                }
                delegate.done();
            }
        });
    }

    /**
     * A state outside the list is ignored.
     */
    private void showState(int index) {
        if (index < 0 || index >= _states.size()) {
            return;
        }
        _currentState = index;
        String state = _states.get(index);
        // FolioXmlReader stores colour states as given and image states as paths under the article
        // folder, so the leading '#' tells them apart.
        if (state.startsWith("#")) {
            setImageDrawable(new ColorDrawable(Color.parseColor(state)));
        } else {
            setImageBitmap(_rendererFactory.render(new File(state)));
        }
    }
}
