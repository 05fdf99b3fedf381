package com.velnevel.AntikAuktionDK.model;

import com.velnevel.AntikAuktionDK.model.vo.ArticleDescriptor;
import com.velnevel.AntikAuktionDK.utils.FileUtils;
import com.velnevel.AntikAuktionDK.utils.ModificationKey;

import java.io.File;

import javax.inject.Inject;

/**
 * An article of a folio: a subfolder of the folio named by its id. Its content is known once its
 * own manifest was parsed.
 */
public class Article extends FolioPart {
    @Inject static FileUtils _fileUtils;

    private final Folio _folio;
    private final String _id;
    private final String _title;
    private volatile ArticleDescriptor _descriptor;

    /**
     * The article joins its folio's content tree and key.
     */
    public Article(Folio folio, String id, String title) {
        super(folio.getModificationKey());
        _folio = folio;
        _id = id;
        _title = title;
    }

    public Folio getFolio() {
        return _folio;
    }

    public String getId() {
        return _id;
    }

    public String getLocalStorageId() {
        return _id;
    }

    public String getTitle() {
        return _title;
    }

    public File getRoot() {
        return _fileUtils.appendPathToFile(_folio.getRoot(), _id);
    }

    /**
     * Null until the article's manifest was parsed.
     */
    public ArticleDescriptor getDescriptor() {
        return _descriptor;
    }

    public void updateWith(ModificationKey key, ArticleDescriptor descriptor) {
        checkKey(key);
        _descriptor = descriptor;
        dispatchChange("descriptor");
    }
}
