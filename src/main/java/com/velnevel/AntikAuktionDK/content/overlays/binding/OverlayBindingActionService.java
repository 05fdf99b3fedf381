package com.velnevel.AntikAuktionDK.content.overlays.binding;

import android.view.View;

import com.velnevel.AntikAuktionDK.content.overlays.IOverlayView;
import com.velnevel.AntikAuktionDK.foliomodel.OnEventOverlayBinding;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.utils.concurrent.BackgroundExecutor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Runs overlay bindings in the background, and finds the overlay views shown for an article.
 */
@Singleton
public class OverlayBindingActionService {
    private final BackgroundExecutor _executor;
    private final Map<Article, Map<String, View>> _overlays = new WeakHashMap<Article, Map<String, View>>();
    private final Map<Article, List<Future<?>>> _tasks = new WeakHashMap<Article, List<Future<?>>>();

    @Inject
    public OverlayBindingActionService(BackgroundExecutor executor) {
        _executor = executor;
    }

    /**
     * An action that no task runs is skipped. What runs is kept under the overlay's article until
     * that article's overlays are unregistered.
     */
    public void fireBinding(OnEventOverlayBinding binding, IOverlayView overlay, String overlayId) {
        Runnable task = OverlayActionTasks.createTaskForAction(binding.action, overlay, overlayId, binding.type, this);
        if (task != null) {
            FutureTask<Void> future = new FutureTask<Void>(task, null);
            keep(overlay.getArticle(), future);
            _executor.execute(future);
        }
    }

    private synchronized void keep(Article article, Future<?> task) {
        List<Future<?>> tasks = _tasks.get(article);
        if (tasks == null) {
            tasks = new ArrayList<Future<?>>();
            _tasks.put(article, tasks);
        }
        for (Iterator<Future<?>> i = tasks.iterator(); i.hasNext(); ) {
            if (i.next().isDone()) {
                i.remove();
            }
        }
        tasks.add(task);
    }

    public synchronized void registerOverlay(Article article, String id, View view) {
        Map<String, View> views = _overlays.get(article);
        if (views == null) {
            views = new HashMap<String, View>();
            _overlays.put(article, views);
        }
        views.put(id, view);
    }

    /**
     * Also stops the article's running tasks: the interrupt ends their sleeps and waits with a
     * CancellationException, which ends their groups.
     */
    public synchronized void unregisterOverlays(Article article) {
        _overlays.remove(article);
        List<Future<?>> tasks = _tasks.remove(article);
        if (tasks != null) {
            for (Future<?> task : tasks) {
                task.cancel(true);
            }
        }
    }

    /**
     * Null when no overlay of that id is shown for the article.
     */
    public synchronized View getOverlayById(Article article, String id) {
        Map<String, View> views = _overlays.get(article);
        return views == null ? null : views.get(id);
    }
}
