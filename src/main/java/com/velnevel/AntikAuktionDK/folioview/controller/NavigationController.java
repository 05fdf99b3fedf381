package com.velnevel.AntikAuktionDK.folioview.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.velnevel.AntikAuktionDK.LibraryActivity;
import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.WebViewActivity;
import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.model.Article;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.ScrollPosition;
import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;
import com.velnevel.AntikAuktionDK.utils.ExternalIntentHandler;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Moves through the current folio's articles and follows links. A move that saves the position
 * lets the reader come back to where it was.
 */
@Singleton
public class NavigationController {
    private final Context _context;
    private final ExternalIntentHandler _externalIntentHandler;
    private final SignalFactory.SignalImpl<Void> _newPositionSavedSignal;
    private final SignalFactory.SignalImpl<Void> _navigatedBackSignal;
    private final SignalFactory.SignalImpl<Integer> _articleChangedSignal;
    private final Deque<Integer> _savedPositions = new ArrayDeque<Integer>();
    private Folio _currentFolio;
    private int _currentIndex;

    @Inject
    public NavigationController(Context context, ExternalIntentHandler externalIntentHandler, SignalFactory signalFactory) {
        _context = context;
        _externalIntentHandler = externalIntentHandler;
        _newPositionSavedSignal = signalFactory.createSignal();
        _navigatedBackSignal = signalFactory.createSignal();
        _articleChangedSignal = signalFactory.createSignal();
    }

    /**
     * Starts at the folio's saved position; at the beginning a right-bound folio starts at its
     * last article.
     */
    public synchronized void setCurrentFolio(Folio folio) {
        _currentFolio = folio;
        _savedPositions.clear();
        ScrollPosition position = folio.getScrollPosition();
        _currentIndex = position.equals(ScrollPosition.BEGINNING) && folio.isRightBinding()
                ? folio.getArticles().size() - 1 : position.getFocusIndex();
    }

    public synchronized int getCurrentArticleIndex() {
        return _currentIndex;
    }

    /**
     * An index outside the folio, or the article already shown, changes nothing.
     */
    public void goToArticle(int index, boolean savePosition) {
        synchronized (this) {
            if (_currentFolio == null || index < 0 || index >= _currentFolio.getArticles().size() || index == _currentIndex) {
                return;
            }
            if (savePosition) {
                _savedPositions.push(_currentIndex);
            }
            moveTo(index);
        }
        if (savePosition) {
            _newPositionSavedSignal.dispatch(null);
        }
        _articleChangedSignal.dispatch(index);
    }

    public synchronized boolean canGoToPreviousReadingPosition() {
        return !_savedPositions.isEmpty();
    }

    public void goToLastSavedPosition() {
        int index;
        synchronized (this) {
            if (_savedPositions.isEmpty()) {
                return;
            }
            index = _savedPositions.pop();
            moveTo(index);
        }
        _articleChangedSignal.dispatch(index);
        _navigatedBackSignal.dispatch(null);
    }

    private void moveTo(int index) {
        _currentIndex = index;
        _currentFolio.setScrollPosition(new ScrollPosition(index));
    }

    /**
     * Opens the library and closes the screen in front.
     */
    public void gotoLibrary() {
        startActivity(new Intent(_context, LibraryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP), true);
    }

    /**
     * navto://article moves to the article and saves the position to come back to.
     */
    public void handleNavToUri(Uri uri) {
        goToArticle(indexOf(uri.getHost()), true);
    }

    /**
     * goto://article moves to the article without saving the position.
     */
    public void handleGoToUri(Uri uri) {
        goToArticle(indexOf(uri.getHost()), false);
    }

    /**
     * Opens the link in the app's browser, or in the app that handles it on the device.
     */
    public void handleUri(Uri uri, boolean openInApp) {
        if (openInApp) {
            startActivity(new Intent(_context, WebViewActivity.class).setData(uri), false);
        } else if (!_externalIntentHandler.openUri(uri)) {
            DpsLog.w(DpsLogCategory.FOLIO_CONTROLLER, "No app opens " + uri);
        }
    }

    public Signal<Void> getNewPositionSavedSignal() {
        return _newPositionSavedSignal;
    }

    public Signal<Void> getNavigatedBackSignal() {
        return _navigatedBackSignal;
    }

    /**
     * Fires with the index of the article moved to.
     */
    public Signal<Integer> getArticleChangedSignal() {
        return _articleChangedSignal;
    }

    private synchronized int indexOf(String articleId) {
        List<Article> articles = _currentFolio.getArticles();
        for (int i = 0; i < articles.size(); i++) {
            if (articles.get(i).getId().equals(articleId)) {
                return i;
            }
        }
        return -1;
    }

    private void startActivity(Intent intent, boolean finishCurrent) {
        Activity current = MainApplication.getCurrentActivity();
        if (current == null) {
            _context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        current.startActivity(intent);
        if (finishCurrent) {
            current.finish();
        }
    }
}
