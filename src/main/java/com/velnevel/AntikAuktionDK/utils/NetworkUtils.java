/*
 * Answers questions about the device's active network through the injected ConnectivityManager and
 * turns each connectivity broadcast into a dispatch of the network-changed signal. The receiver is
 * registered once, in the constructor, on the given context, and every dispatch carries the
 * network info read at that moment rather than anything taken from the intent. As a graph
 * singleton, one receiver feeds all handlers added through getNetworkChangedSignal.
 */
package com.velnevel.AntikAuktionDK.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.velnevel.AntikAuktionDK.signal.Signal;
import com.velnevel.AntikAuktionDK.signal.SignalFactory;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The state of the active network, and a signal that fires on each connectivity broadcast.
 */
@Singleton
public class NetworkUtils {
    private final ConnectivityManager _connectivityManager;
    private final SignalFactory.SignalImpl<NetworkInfo> _networkChangedSignal;

    @Inject
    public NetworkUtils(Context context, ConnectivityManager connectivityManager, SignalFactory signalFactory) {
        _connectivityManager = connectivityManager;
        _networkChangedSignal = signalFactory.createSignal();
        context.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Reads the active network when the broadcast arrives, so handlers get the current
                // state, which is null when no network is active.
                _networkChangedSignal.dispatch(getNetworkInfo());
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public NetworkInfo getNetworkInfo() {
        return _connectivityManager.getActiveNetworkInfo();
    }

    public boolean isOnline() {
        NetworkInfo info = getNetworkInfo();
        // A null info means no active network; a network can also be present but not yet
        // connected, which counts as offline too.
        return info != null && info.isConnected();
    }

    public boolean isNetworkMetered() {
        return _connectivityManager.isActiveNetworkMetered();
    }

    public Signal<NetworkInfo> getNetworkChangedSignal() {
        return _networkChangedSignal;
    }
}
