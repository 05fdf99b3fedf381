package com.velnevel.AntikAuktionDK.model;

import com.velnevel.AntikAuktionDK.utils.ModificationKey;

/**
 * A part of a folio whose files can be installed on their own.
 */
public abstract class FolioPart extends ContentImpl<FolioPart> {
    private volatile boolean _installed;

    protected FolioPart(ModificationKey key) {
        super(key);
    }

    public boolean isInstalled() {
        return _installed;
    }

    public void setInstalled(ModificationKey key, boolean installed) {
        checkKey(key);
        _installed = installed;
        dispatchChange("installed");
    }
}
