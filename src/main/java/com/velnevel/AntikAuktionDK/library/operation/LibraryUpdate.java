/*
 * Fetches the catalogue from the URL in the Endpoints/Catalogue setting and parses it into folio
 * entries. Each entry is then merged into the LibraryModel's map. A known id is updated in place
 * with updateWith, so the map keeps the same Folio object. An unknown id gets a new Folio built
 * with the library's key. Each folio is persisted. A new one joins the map only after it is filled
 * in and stored.
 */
package com.velnevel.AntikAuktionDK.library.operation;

import com.velnevel.AntikAuktionDK.configuration.SettingsService;
import com.velnevel.AntikAuktionDK.foliomodel.parser.FolioXmlReader;
import com.velnevel.AntikAuktionDK.library.model.LibraryModel;
import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.HttpUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.List;

import javax.inject.Inject;

/**
 * Reads the catalogue and adds or updates its folios in the library, keeping what is known
 * locally about each, and stores them.
 */
public class LibraryUpdate extends Operation<Void> {
    static final String CATALOGUE_SETTING = "Endpoints/Catalogue";

    @Inject SettingsService _settingsService;
    @Inject HttpUtils _httpUtils;
    @Inject FolioXmlReader _folioXmlReader;

    private final LibraryModel _libraryModel;

    public LibraryUpdate(LibraryModel libraryModel) {
        super(true);
        _libraryModel = libraryModel;
        setOwner(libraryModel);
    }

    @Override
    protected void doWork() throws Exception {
        HttpURLConnection con = _httpUtils.createConnection(_settingsService.getString(CATALOGUE_SETTING),
                null, null, null, null, "GET", 0L);
        List<Folio> entries;
        try {
            int responseCode = con.getResponseCode();
            if (!HttpUtils.isHttpSuccessful(responseCode)) {
                throw new IOException("Catalogue request answered " + responseCode);
            }
            entries = _folioXmlReader.readCatalogue(con.getInputStream());
        } finally {
            con.disconnect();
        }
        for (Folio entry : entries) {
            // A cancel stops between entries; entries merged before it stay updated and persisted.
            throwIfCancelled();
            Folio folio = _libraryModel.getFolios().get(entry.getId());
            boolean isNew = folio == null;
            if (isNew) {
                folio = new Folio(_key, entry.getId());
            }
            folio.updateWith(_key, entry);
            folio.persist();
            // Adding last means map listeners never see a folio before its catalogue data is set.
            if (isNew) {
                _libraryModel.getFolios().put(folio.getId(), folio);
            }
        }
    }
}
