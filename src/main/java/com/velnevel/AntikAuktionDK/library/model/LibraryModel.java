/*
 * Loads every stored folio into a signaling map keyed by folio id when the singleton is injected.
 * Each installed folio is first refreshed from the Folio.xml in its root. Errors are logged, not
 * thrown. A manifest that cannot be read leaves that folio with its stored data. A failed load
 * leaves the map holding the folios put before the failure.
 */
package com.velnevel.AntikAuktionDK.library.model;

import android.net.Uri;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.model.ContentImpl;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.signal.collection.SignalingHashMap;
import com.velnevel.AntikAuktionDK.utils.factories.StreamFactory;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The folios the app knows, by id. They and the operations the library owns share this model's
 * key.
 */
@Singleton
public class LibraryModel extends ContentImpl<LibraryModel> {
    /**
     * Listeners of this map see each folio the constructor loads and each one that LibraryUpdate
     * adds later.
     */
    private final SignalingHashMap<String, Folio> _folios = new SignalingHashMap<String, Folio>();

    /**
     * Loads the stored folios. The articles of an installed folio come from its own manifest.
     */
    @Inject
    public LibraryModel(PersistenceManager persistenceManager, FolioXmlReader folioXmlReader, StreamFactory streamFactory) {
        super(null);
        try {
            for (Folio folio : persistenceManager.loadFolios(getModificationKey())) {
                if (folio.isInstalled()) {
                    File manifest = new File(folio.getRoot(), "Folio.xml");
                    try {
                        folio.updateWith(getModificationKey(), folioXmlReader.readTopLevelFolioXml(
                                streamFactory.createFileInputStream(manifest), Uri.fromFile(folio.getRoot())));
                    } catch (Exception e) {
                        DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot read the manifest of installed folio %s", folio.getId());
                    }
                }
                // This put runs even when the manifest read failed, so that folio stays listed
                // with its stored values.
                _folios.put(folio.getId(), folio);
            }
        } catch (Exception e) {
            DpsLog.e(DpsLogCategory.DATABASE, e, "Cannot load the stored folios");
        }
    }

    /**
     * Returns the live map, not a copy; LibraryUpdate adds new folios to it directly.
     */
    public SignalingHashMap<String, Folio> getFolios() {
        return _folios;
    }
}
