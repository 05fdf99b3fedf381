/*
 * Tracks running folio downloads in a list with the newest first. monitor pushes a download once
 * and adds a one-shot handler on its removed signal that drops it again.
 * clearDownloadQueueExceptTop cancels every download except the newest; informOfArchive cancels
 * those of a given folio. Cancelled downloads leave the list only when their removal fires. Every
 * list change is synchronized on the manager.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.MainApplication;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.signal.Signal;

import java.util.LinkedList;

/**
 * Keeps the running downloads as a stack, the newest on top, until each is removed.
 */
public class StackDownloadManager implements DownloadManager {
    private final LinkedList<BaseFolioDownload<?>> _downloads = new LinkedList<BaseFolioDownload<?>>();

    public StackDownloadManager(MainApplication application) {
    }

    @Override
    public synchronized void monitor(BaseFolioDownload<?> op) {
        if (!_downloads.contains(op)) {
            _downloads.addFirst(op);
            watchRemoval(op);
        }
    }

    private <P extends DownloadProgress> void watchRemoval(final BaseFolioDownload<P> op) {
        op.getRemovedSignal().addOnce(new Signal.Handler<Operation<P>>() {
            @Override
            public void onDispatch(Operation<P> removed) {
                synchronized (StackDownloadManager.this) {
                    _downloads.remove(op);
                }
            }
        });
    }

    @Override
    public synchronized void clearDownloadQueueExceptTop() {
        // Starting at index 1 skips the newest download, which sits at index 0.
        for (int i = 1; i < _downloads.size(); i++) {
            _downloads.get(i).cancel();
        }
    }

    @Override
    public synchronized void informOfArchive(Folio folio) {
        for (BaseFolioDownload<?> op : _downloads) {
            if (op.getFolio() == folio) {
                op.cancel();
            }
        }
    }
}
