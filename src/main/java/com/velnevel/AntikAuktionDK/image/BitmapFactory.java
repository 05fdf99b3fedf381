package com.velnevel.AntikAuktionDK.image;

import android.graphics.Bitmap;

import com.velnevel.AntikAuktionDK.debug.log.DpsLog;
import com.velnevel.AntikAuktionDK.debug.log.DpsLogCategory;
import com.velnevel.AntikAuktionDK.utils.factories.StreamFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Decodes the folio's images and keeps them until they are released.
 */
@Singleton
public class BitmapFactory {
    @Inject static StreamFactory _streamFactory;

    private final List<Bitmap> _decoded = new ArrayList<Bitmap>();

    @Inject
    public BitmapFactory() {}

    /**
     * Null, after a log line, when the file is missing or no image.
     */
    public synchronized Bitmap decodeFile(File file) {
        try {
            InputStream in = _streamFactory.createFileInputStream(file);
            try {
                Bitmap bitmap = android.graphics.BitmapFactory.decodeStream(in);
                if (bitmap != null) {
                    _decoded.add(bitmap);
                }
                return bitmap;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            DpsLog.e(DpsLogCategory.FOLIO_VIEW, e, "Cannot decode %s", file);
            return null;
        }
    }

    /**
     * Forgets every decoded image. With recycle, their memory is freed at once, so no view may
     * still draw them.
     */
    public synchronized void releaseResources(boolean recycle) {
        if (recycle) {
            for (Bitmap bitmap : _decoded) {
                bitmap.recycle();
            }
        }
        _decoded.clear();
    }
}
