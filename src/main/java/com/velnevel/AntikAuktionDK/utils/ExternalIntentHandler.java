package com.velnevel.AntikAuktionDK.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands URIs to the other apps on the device.
 */
@Singleton
public class ExternalIntentHandler {
    private final Context _context;

    @Inject
    public ExternalIntentHandler(Context context) {
        _context = context;
    }

    public boolean canHandleUri(Uri uri) {
        return !_context.getPackageManager().queryIntentActivities(createViewIntent(uri), 0).isEmpty();
    }

    /**
     * Returns false, and starts nothing, when no app handles the URI.
     */
    public boolean openUri(Uri uri) {
        if (!canHandleUri(uri)) {
            return false;
        }
        _context.startActivity(createViewIntent(uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    private static Intent createViewIntent(Uri uri) {
        return new Intent(Intent.ACTION_VIEW, uri);
    }
}
