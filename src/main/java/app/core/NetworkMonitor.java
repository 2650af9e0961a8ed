/*
 * Tracks connectivity and reports it to a NetworkListener as connected or disconnected. There are
 * two paths: networkCallback relays available and lost networks from ConnectivityManager, and
 * ConnectivityReceiver handles the connectivity broadcast by checking the active network.
 * unregister takes the callback path on API 24 and above, and the receiver path below that. The
 * listener, receiver, connectivityManager and registered fields are public and set by callers.
 * Order matters: on API 24 and above, unregister throws unless connectivityManager has been set.
 */
package app.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;

public final class NetworkMonitor {


    public interface NetworkListener {
        void onConnected();

        void onDisconnected();
    }

    public final Context context;
    public NetworkListener listener;
    public ConnectivityReceiver receiver;
    public ConnectivityManager connectivityManager = null;
    public boolean registered;

    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            // listener is read without a null check, so it must be set before this callback is
            // registered.
            listener.onConnected();


        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            listener.onDisconnected();

        }
    };

    public NetworkMonitor(final Context context) {
        this.context = context;

        if (this.context == null) {
            throw new IllegalArgumentException("Context should not be null.");
        }
    }

    public final void unregister() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            unregisterNetworkCallback();
        } else {


            if (context == null) {
                throw new IllegalArgumentException("Context should not be null.");
            }

            if (receiver != null) {
                context.unregisterReceiver(receiver);
            }
        }
    }


    private void unregisterNetworkCallback() {
        if (connectivityManager == null) {
            throw new IllegalArgumentException("ConnectivityManager instance is not initialized.");
        }

        // The flag guards against unregistering a callback that was never registered, which
        // ConnectivityManager rejects with IllegalArgumentException.
        if (registered) {
            registered = false;
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = null;
    }

    public final class ConnectivityReceiver extends BroadcastReceiver {
        private NetworkMonitor parent;

        public ConnectivityReceiver() {
            this.parent = NetworkMonitor.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {


            String action = intent.getAction();

            // Drops broadcasts with no action, and any that arrive before both a listener and a
            // connectivity manager are set.
            if (action == null
                    || parent.listener == null
                    || parent.connectivityManager == null) {
                return;
            }

            if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                ConnectivityManager manager = parent.connectivityManager;
                NetworkInfo activeNetworkInfo = manager != null ? manager.getActiveNetworkInfo() : null;
                // No active network, or one that is not yet connected, counts as disconnected.
                final boolean connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();

                if (connected)
                    parent.listener.onConnected();
                else
                    parent.listener.onDisconnected();
            }

        }
    }
}
