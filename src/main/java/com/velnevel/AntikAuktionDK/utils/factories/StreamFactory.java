/*
 * Opens file input streams through an injectable singleton instead of a direct constructor call,
 * so the graph can supply another implementation.
 */
package com.velnevel.AntikAuktionDK.utils.factories;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class StreamFactory {
    @Inject
    public StreamFactory() {}

    public FileInputStream createFileInputStream(File file) throws FileNotFoundException {
        // Throws FileNotFoundException for a missing file, a directory or one that cannot be read.
        return new FileInputStream(file);
    }
}
