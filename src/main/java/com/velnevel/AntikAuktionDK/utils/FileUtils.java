package com.velnevel.AntikAuktionDK.utils;

import java.io.File;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FileUtils {
    @Inject
    public FileUtils() {}

    public File createFile(String path) {
        return new File(path);
    }

    public File appendPathToFile(File parent, String path) {
        return new File(parent, path);
    }

    /**
     * Deletes the file, or the folder with all it holds. Returns false when something stayed.
     */
    public boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
