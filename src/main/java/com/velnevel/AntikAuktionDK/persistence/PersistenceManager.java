/*
 * Saves and reads Folio rows through the OrmLite DAO that ApplicationOpenHelper supplies. Both
 * public methods lock the one singleton, so a persist or another load never runs while loadFolios
 * has its temporary object factory in place.
 */
package com.velnevel.AntikAuktionDK.persistence;

import com.velnevel.AntikAuktionDK.model.Folio;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.ObjectFactory;

import java.lang.reflect.Constructor;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Stores and loads the folios.
 */
@Singleton
public class PersistenceManager {
    private final ApplicationOpenHelper _openHelper;

    @Inject
    public PersistenceManager(ApplicationOpenHelper openHelper) {
        _openHelper = openHelper;
    }

    public synchronized void persist(Folio folio) throws SQLException {
        getFolioDao().createOrUpdate(folio);
    }

    /**
     * The stored folios, made in the content tree of the given key.
     */
    public synchronized List<Folio> loadFolios(final ModificationKey key) throws SQLException {
        Dao<Folio, String> dao = getFolioDao();
        // OrmLite builds each row through this factory, so every loaded folio holds the caller's
        // key instead of the new key of its own that the no-argument constructor would give.
        dao.setObjectFactory(new ObjectFactory<Folio>() {
            @Override
            public Folio createObject(Constructor<Folio> constructor, Class<Folio> dataClass) {
                // The null id is replaced by the id column when OrmLite fills the fields.
                return new Folio(key, null);
            }
        });
        try {
            return dao.queryForAll();
        } finally {
            // Reset in finally so later queries use the default constructor again, even when the
            // query throws.
            dao.setObjectFactory(null);
        }
    }

    private Dao<Folio, String> getFolioDao() throws SQLException {
        return _openHelper.getDao(Folio.class);
    }
}
