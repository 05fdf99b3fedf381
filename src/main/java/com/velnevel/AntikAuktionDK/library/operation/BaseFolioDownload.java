package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.model.Folio;

import java.util.concurrent.Executor;

import javax.inject.Inject;

/**
 * A download owned by its folio and watched by the DownloadManager from its start.
 */
public abstract class BaseFolioDownload<P extends DownloadProgress> extends Operation<P> {
    @Inject static DownloadManager _downloadManager;

    protected final Folio _folio;

    protected BaseFolioDownload(Folio folio) {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    public Folio getFolio() {
        return _folio;
    }

    /**
     * The manager watches the download before it can end, so it sees its removal.
     */
    @Override
    public synchronized void start(Executor executor) throws DoubleStartException {
        _downloadManager.monitor(this);
        super.start(executor);
    }
}
