/*
 * Decodes image files through BitmapFactory and caches each bitmap by its path, so repeated
 * renders of a page or state image return the same Bitmap until releaseResources clears the cache.
 * Both methods are synchronized, so the map is only touched under the instance lock.
 */
package com.velnevel.AntikAuktionDK.content;

import android.graphics.Bitmap;

import com.velnevel.AntikAuktionDK.image.BitmapFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Renders page and state images, each once until the reader releases them.
 */
@Singleton
public class RendererFactory {
    private final BitmapFactory _bitmapFactory;
    private final Map<String, Bitmap> _rendered = new HashMap<String, Bitmap>();

    @Inject
    public RendererFactory(BitmapFactory bitmapFactory) {
        _bitmapFactory = bitmapFactory;
    }

    /**
     * Null when the image cannot be decoded.
     */
    public synchronized Bitmap render(File image) {
        Bitmap bitmap = _rendered.get(image.getPath());
        if (bitmap == null) {
            bitmap = _bitmapFactory.decodeFile(image);
            // A failed decode is not cached, so a later call for the same path tries again.
            if (bitmap != null) {
                _rendered.put(image.getPath(), bitmap);
            }
        }
        return bitmap;
    }

    public synchronized void releaseResources() {
        _rendered.clear();
    }
}
