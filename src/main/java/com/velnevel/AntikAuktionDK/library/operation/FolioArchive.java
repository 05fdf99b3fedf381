/*
 * Deletes a folio's files, marks the folio and every one of its parts as not installed and the
 * folio as not viewable, then persists the folio. First it tells the DownloadManager, which
 * cancels any running download of the same folio.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.model.FolioPart;
import com.velnevel.AntikAuktionDK.utils.FileUtils;

import javax.inject.Inject;

/**
 * Removes a folio's files, so that it can be downloaded again.
 */
public class FolioArchive extends Operation<Void> {
    @Inject static DownloadManager _downloadManager;

    @Inject FileUtils _fileUtils;

    private final Folio _folio;

    public FolioArchive(Folio folio) {
        super(true);
        _folio = folio;
        setOwner(folio);
    }

    @Override
    protected void doWork() throws Exception {
        // Comes before the delete, so a running download of this folio is flagged to stop at its
        // next cancellation check.
        _downloadManager.informOfArchive(_folio);
        if (_folio.getRoot() != null) {
            _fileUtils.delete(_folio.getRoot());
        }
        for (FolioPart part : _folio.getPartsMap().values()) {
            part.setInstalled(_key, false);
        }
        _folio.setInstalled(_key, false);
        _folio.setViewable(_key, false);
        _folio.persist();
    }
}
