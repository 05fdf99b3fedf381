/*
 * Resolves the two volume ids to StorageLocation objects and reports media mount changes through a
 * signal with no payload. The constructor registers one receiver for the mount, unmount, removal
 * and eject broadcasts; handlers of the storage-changed signal are expected to call getLocation
 * again, since each call reads the external storage state afresh and builds a new StorageLocation.
 * A null result from getLocation tells callers the volume cannot be used right now.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The storage volumes folios can live on: "internal" (the app's files folder, always there) and
 * "external" (the shared storage, which can be removed or turn read-only).
 */
@Singleton
public class StorageUtils {
    /**
     * Volume ids accepted by getLocation and stored in each StorageLocation it returns.
     */
    public static final String INTERNAL = "internal";
    public static final String EXTERNAL = "external";

    private final Context _context;
    private final SignalFactory.SignalImpl<Void> _storageChangedSignal;

    @Inject
    public StorageUtils(Context context, SignalFactory signalFactory) {
        _context = context;
        _storageChangedSignal = signalFactory.createSignal();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        filter.addAction(Intent.ACTION_MEDIA_REMOVED);
        filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI as their data, so without this scheme the filter
        // would match none of them.
        filter.addDataScheme("file");
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Sends no details; the change could be to any volume, so handlers look the
                // locations up again.
                _storageChangedSignal.dispatch(null);
            }
        }, filter);
    }

    /**
     * Null when the volume is unknown or gone.
     */
    public StorageLocation getLocation(String volumeId) {
        if (INTERNAL.equals(volumeId)) {
            // The app's files folder needs no mount check; canWrite still asks the folder itself.
            return new StorageLocation(INTERNAL, _context.getFilesDir(), true);
        }
        if (EXTERNAL.equals(volumeId)) {
            String state = Environment.getExternalStorageState();
            boolean mounted = Environment.MEDIA_MOUNTED.equals(state);
            // A read-only mount still yields a location, but with writable false so canWrite
            // reports false; removed, unmounted or shared states fall through to null.
            if (mounted || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state)) {
                return new StorageLocation(EXTERNAL, _context.getExternalFilesDir(null), mounted);
            }
        }
        // Also reached for any id other than the two constants, including null, since equals is
        // called on the constant.
        return null;
    }

    public Signal<Void> getStorageChangedSignal() {
        return _storageChangedSignal;
    }
}
