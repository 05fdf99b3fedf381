package com.velnevel.AntikAuktionDK.content.overlays.binding;

import android.view.View;

import com.velnevel.AntikAuktionDK.content.overlays.IOverlayView;
import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs overlay bindings in the background, and finds the overlay views shown for an article.
 */
@Singleton
public class OverlayBindingActionService {
    private final BackgroundExecutor _executor;
    private final Map<Article, Map<String, View>> _overlays = new WeakHashMap<Article, Map<String, View>>();

    @Inject
    public OverlayBindingActionService(BackgroundExecutor executor) {
        _executor = executor;
    }

    /**
     * An action that no task runs is skipped.
     */
    public void fireBinding(OnEventOverlayBinding binding, IOverlayView overlay, String overlayId) {
        Runnable task = OverlayActionTasks.createTaskForAction(binding.action, overlay, overlayId, binding.type, this);
        if (task != null) {
            _executor.execute(task);
        }
    }

    public synchronized void registerOverlay(Article article, String id, View view) {
        Map<String, View> views = _overlays.get(article);
        if (views == null) {
            views = new HashMap<String, View>();
            _overlays.put(article, views);
        }
        views.put(id, view);
    }

    public synchronized void unregisterOverlays(Article article) {
        _overlays.remove(article);
    }

    /**
     * Null when no overlay of that id is shown for the article.
     */
    public synchronized View getOverlayById(Article article, String id) {
        Map<String, View> views = _overlays.get(article);
        return views == null ? null : views.get(id);
    }
}
