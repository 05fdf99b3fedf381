/*
 * Builds a drawer layout that holds an AssetView for one article and a list of the folio's article
 * titles, and keeps the AssetView in step with navigation. The constructor subscribes to the
 * navigation controller's article-changed signal. Each dispatch hops to the UI thread and calls
 * showArticle, which moves the changed-signal subscription from the previous article to the new
 * one and hands the new article to the AssetView. When the shown article reports a "descriptor"
 * change, the AssetView is given the article again. onDestroy must be called to drop both
 * subscriptions.
 */
package com.velnevel.AntikAuktionDK.folioview.controller;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.velnevel.AntikAuktionDK.content.AssetView;
import com.velnevel.AntikAuktionDK.folioview.toc.TocListAdapter;
import com.velnevel.AntikAuktionDK.folioview.toc.TocListView;
import com.velnevel.AntikAuktionDK.folioview.view.FolioDrawerLayout;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.FolioPart;
import com.velnevel.AntikAuktionDK.model.PropertyChange;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.utils.concurrent.ThreadUtils;

import java.util.List;

/**
 * Shows the article in focus, and the table of contents in the left drawer. The article follows
 * navigation, and is drawn once its parse has delivered it.
 */
public class FolioViewController {
    private final Folio _folio;
    private final NavigationController _navigationController;
    private final ThreadUtils _threadUtils;
    private final AssetView _assetView;
    private final FolioDrawerLayout _view;
    /**
     * The article whose changed signal holds _articleParsedHandler; it stays null if the
     * constructor's first index falls outside the folio.
     */
    private Article _shownArticle;

    private final Signal.Handler<Integer> _articleChangedHandler = new Signal.Handler<Integer>() {
        @Override
        public void onDispatch(final Integer index) {
            // The view is touched only on the UI thread, whatever thread dispatched the signal.
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showArticle(index);
                }
            });
        }
    };

    private final Signal.Handler<List<PropertyChange<FolioPart>>> _articleParsedHandler = new Signal.Handler<List<PropertyChange<FolioPart>>>() {
        @Override
        public void onDispatch(final List<PropertyChange<FolioPart>> changes) {
            _threadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (PropertyChange<FolioPart> change : changes) {
                        // _shownArticle is read when the runnable runs, so changes from an article
                        // already navigated away from are ignored; the source comparison is by
                        // identity.
                        if (change.getSource() == _shownArticle && change.getPropertyName().equals("descriptor")) {
                            _assetView.setArticle(_shownArticle);
                        }
                    }
                }
            });
        }
    };

    public FolioViewController(Activity activity, Folio folio, NavigationController navigationController, ThreadUtils threadUtils) {
        _folio = folio;
        _navigationController = navigationController;
        _threadUtils = threadUtils;
        _assetView = new AssetView(activity);
        // Rows follow the folio's article list, so a row position is an article index and can go
        // straight to goToArticle.
        TocListView tocView = new TocListView(activity, new TocListAdapter(folio.getArticles()));
        _view = new FolioDrawerLayout(activity, _assetView, tocView);
        tocView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                _navigationController.goToArticle(position, true);
                _view.closeDrawer(Gravity.LEFT);
            }
        });
        // The signal only reports later moves, so the current article is shown directly right
        // after subscribing.
        navigationController.getArticleChangedSignal().add(_articleChangedHandler);
        showArticle(navigationController.getCurrentArticleIndex());
    }

    public View getView() {
        return _view;
    }

    private void showArticle(int index) {
        List<Article> articles = _folio.getArticles();
        // An index outside the list, for example -1 or size(), leaves the shown article and its
        // subscription unchanged.
        if (index < 0 || index >= articles.size()) {
            return;
        }
        // The handler is detached from the old article first, so only the shown article can
        // trigger a redraw.
        if (_shownArticle != null) {
            _shownArticle.getChangedSignal().remove(_articleParsedHandler);
        }
        _shownArticle = articles.get(index);
        _shownArticle.getChangedSignal().add(_articleParsedHandler);
        // The article is handed over at once; a later "descriptor" change hands it over again.
        _assetView.setArticle(_shownArticle);
    }

    public void onDestroy() {
        // Removing both handlers stops further UI updates from navigation and from the shown
        // article.
        _navigationController.getArticleChangedSignal().remove(_articleChangedHandler);
        if (_shownArticle != null) {
            _shownArticle.getChangedSignal().remove(_articleParsedHandler);
        }
        _assetView.setArticle(null);
    }
}
