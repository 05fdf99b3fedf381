package com.velnevel.AntikAuktionDK.utils;

import java.io.File;

/**
 * A place where folios are stored: a volume id and its root folder.
 */
public class StorageLocation {
    private final String _id;
    private final File _root;
    private final boolean _writable;

    public StorageLocation(String id, File root, boolean writable) {
        _id = id;
        _root = root;
        _writable = writable;
    }

    public String getId() {
        return _id;
    }

    public File getRoot() {
        return _root;
    }

    public boolean canWrite() {
        return _writable && _root.canWrite();
    }
}
