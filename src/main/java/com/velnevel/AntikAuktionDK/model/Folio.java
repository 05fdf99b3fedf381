/*
 * Models one folio as a row of the OrmLite table folio, plus an in-memory article list that is not
 * stored, and announces changes through the changed signal it inherits. Catalogue and manifest
 * fields come in by name through setProperty, or all at once from another folio through
 * updateWith. Local-state setters and addArticle first pass the tree's ModificationKey to
 * checkKey. The reading position needs no key. persist writes the row through the statically
 * injected PersistenceManager, so static injection has to run before persist is called.
 */
package com.velnevel.AntikAuktionDK.model;

import com.velnevel.AntikAuktionDK.foliomodel.SupportedOrientations;
import com.velnevel.AntikAuktionDK.persistence.PersistenceManager;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 * An issue: its catalogue and manifest data, its articles, and its local state (installed,
 * viewable, where its files are, where the reader stopped). One row of the folio table.
 */
@DatabaseTable(tableName = "folio")
public class Folio extends ContentImpl<Folio> {
    /**
     * Static and shared by every Folio; it stays null until the module injects statics, and
     * persist throws NullPointerException before that.
     */
    @Inject static PersistenceManager _persistenceManager;

    /**
     * Primary key; PersistenceManager's createOrUpdate uses it to choose between insert and
     * update.
     */
    @DatabaseField(id = true) private String _id;
    @DatabaseField private String _magazineTitle;
    @DatabaseField private String _folioNumber;
    @DatabaseField private String _productId;
    @DatabaseField private Date _date;
    @DatabaseField private boolean _free;
    @DatabaseField private String _price;
    @DatabaseField private String _entitlementType;
    @DatabaseField private boolean _stage;
    /**
     * NONE stays until a manifest orientation is set or copied in.
     */
    @DatabaseField private SupportedOrientations _orientation = SupportedOrientations.NONE;
    @DatabaseField private boolean _rightBinding;
    @DatabaseField private String _coverUrl;
    @DatabaseField private String _archiveUrl;
    @DatabaseField private boolean _installed;
    @DatabaseField private boolean _viewable;
    @DatabaseField private String _volumeId;
    /**
     * Kept as an absolute path string; getRoot builds a new File from it on each call.
     */
    @DatabaseField private String _rootPath;
    // Null while no position is saved; rows stored before hold a number in the same column.
    @DatabaseField private Integer _focusIndex;

    /**
     * Not a column, so folios from loadFolios start with no articles. addArticle, getArticles and
     * updateWith touch it only while holding this object's monitor.
     */
    private final List<Article> _articles = new ArrayList<Article>();

    // For OrmLite's table description.
    Folio() {
        // A null key gives this folio a fresh key of its own, so no other tree's key passes its
        // checks.
        super(null);
    }

    /**
     * A null key starts a content tree of its own.
     */
    public Folio(ModificationKey key, String id) {
        super(key);
        _id = id;
    }

    public String getId() { return _id; }
    public String getLocalStorageId() { return _id; }
    public String getMagazineTitle() { return _magazineTitle; }
    public String getFolioNumber() { return _folioNumber; }
    public String getProductId() { return _productId; }
    public Date getDate() { return _date; }
    public boolean isFree() { return _free; }
    public String getPrice() { return _price; }
    public String getEntitlementType() { return _entitlementType; }
    public boolean isStage() { return _stage; }
    public SupportedOrientations getOrientation() { return _orientation; }
    public boolean isRightBinding() { return _rightBinding; }
    public String getCoverUrl() { return _coverUrl; }
    public String getArchiveUrl() { return _archiveUrl; }
    public boolean isInstalled() { return _installed; }
    public boolean isViewable() { return _viewable; }
    public String getVolumeId() { return _volumeId; }

    public File getRoot() {
        // Null when no root has been set.
        return _rootPath == null ? null : new File(_rootPath);
    }

    public synchronized List<Article> getArticles() {
        // Copied while the lock is held, so callers get a snapshot that later addArticle or
        // updateWith calls leave untouched.
        return Collections.unmodifiableList(new ArrayList<Article>(_articles));
    }

    /**
     * The installable parts by id, in reading order.
     */
    public Map<String, FolioPart> getPartsMap() {
        Map<String, FolioPart> parts = new LinkedHashMap<String, FolioPart>();
        // If two articles share an id, the entry keeps the first one's place but holds the later
        // article.
        for (Article article : getArticles()) {
            parts.put(article.getId(), article);
        }
        return parts;
    }

    public ScrollPosition getScrollPosition() {
        // A null column gives the shared BEGINNING, which equals does not match with new
        // ScrollPosition(0).
        return _focusIndex == null ? ScrollPosition.BEGINNING : new ScrollPosition(_focusIndex);
    }

    /**
     * The reading position is the reader's to set, so it takes no key.
     */
    public void setScrollPosition(ScrollPosition position) {
        // Passing BEGINNING stores 0, so after persist and reload it reads back as a saved
        // position 0, not as BEGINNING. Nothing is persisted here.
        _focusIndex = position.getFocusIndex();
        dispatchChange("scrollPosition");
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        _installed = installed;
        dispatchChange("installed");
    }

    public void setViewable(ModificationKey key, boolean viewable) {
        checkKey(key);
        _viewable = viewable;
        dispatchChange("viewable");
    }

    public void setVolumeId(ModificationKey key, String volumeId) {
        checkKey(key);
        _volumeId = volumeId;
        dispatchChange("volumeId");
    }

    public void setRoot(ModificationKey key, File root) {
        checkKey(key);
        // The absolute path is taken now, so a relative File is resolved against the current
        // directory at this call.
        _rootPath = root == null ? null : root.getAbsolutePath();
        dispatchChange("root");
    }

    public synchronized void addArticle(ModificationKey key, Article article) {
        checkKey(key);
        // Duplicates are kept, and no change is dispatched for an added article.
        _articles.add(article);
    }

    /**
     * Sets a manifest or catalogue value by its element or attribute name. Dates are yyyy-MM-dd;
     * unknown names are ignored.
     */
    public void setProperty(ModificationKey key, String name, String value) throws ParseException {
        checkKey(key);
        // Unlike the single setters, this dispatches no change.
        switch (name) {
            case "magazineTitle": _magazineTitle = value; break;
            case "folioNumber": _folioNumber = value; break;
            case "productId": _productId = value; break;
            // A new formatter on each call, since SimpleDateFormat is not thread-safe; text that
            // does not parse throws ParseException and leaves _date as it was.
            case "date": _date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(value); break;
            case "free": _free = Boolean.parseBoolean(value); break;
            case "price": _price = value; break;
            case "entitlementType": _entitlementType = value; break;
            case "stage": _stage = Boolean.parseBoolean(value); break;
            case "orientation": _orientation = SupportedOrientations.fromManifest(value); break;
            // Only right, in any letter case, sets right binding; any other value, null included,
            // clears it.
            case "bindingDirection": _rightBinding = "right".equalsIgnoreCase(value); break;
            case "coverUrl": _coverUrl = value; break;
            case "archiveUrl": _archiveUrl = value; break;
            default: break;
        }
    }

    /**
     * Takes the catalogue and manifest data of a folio read elsewhere, and its articles, if it
     * has any, into this folio's tree. The local state stays as it is.
     */
    public void updateWith(ModificationKey key, Folio source) {
        checkKey(key);
        _magazineTitle = source._magazineTitle;
        _folioNumber = source._folioNumber;
        _productId = source._productId;
        _date = source._date;
        _free = source._free;
        _price = source._price;
        _entitlementType = source._entitlementType;
        _stage = source._stage;
        _orientation = source._orientation;
        _rightBinding = source._rightBinding;
        // A null URL in the source keeps the one already here, while the fields above are copied
        // even when null.
        if (source._coverUrl != null) {
            _coverUrl = source._coverUrl;
        }
        if (source._archiveUrl != null) {
            _archiveUrl = source._archiveUrl;
        }
        List<Article> articles = source.getArticles();
        // An empty source list leaves the present articles in place.
        if (!articles.isEmpty()) {
            synchronized (this) {
                _articles.clear();
                for (Article article : articles) {
                    // Each article is made again with this folio passed in place of the source,
                    // keeping only its id and title.
                    _articles.add(new Article(this, article.getId(), article.getTitle()));
                }
            }
        }
        // One metadata notice stands for every field copied above.
        dispatchChange("metadata");
    }

    public void persist() throws SQLException {
        _persistenceManager.persist(this);
    }
}
