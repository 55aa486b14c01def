/*
 * Keeps a list of the broadcast receivers registered through it on one Context, so they can be
 * unregistered singly or all at once with `release`. Every method is synchronized on the instance,
 * and a null context turns every call into a no-op. A receiver is passed to the platform's
 * `unregisterReceiver` only if it is in the list.
 */
package com.ralvevan.facerrel.lib.utils.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.List;

public class ReceiverAggregator {

    private final Context context;
    private final List<BroadcastReceiver> receivers = new ArrayList<>();

    public ReceiverAggregator(Context context) {
        this.context = context;
    }

    /**
     * If a platform unregister call throws, the loop stops before `clear` and the list is left
     * intact.
     */
    public synchronized void release() {
        if (context != null) {
            for (BroadcastReceiver receiver : receivers) {
                context.unregisterReceiver(receiver);
            }
            receivers.clear();
        }
    }

    public synchronized void releaseReceiver(BroadcastReceiver receiver) {
        if (context != null && receiver != null) {
            // Looks the receiver up with `equals`. This method drops the entry only after the
            // platform call has returned.
            int index = receivers.indexOf(receiver);
            if (index != -1) {
                BroadcastReceiver target = receivers.get(index);
                context.unregisterReceiver(target);
                receivers.remove(index);
            }
        }
    }

    public synchronized void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // A receiver already in the list is ignored, so registering it twice leaves one
        // registration and one entry.
        if (context != null && receiver != null && !receivers.contains(receiver)) {
            context.registerReceiver(receiver, filter);
            receivers.add(receiver);
        }
    }

    public synchronized boolean unregisterReceiver(BroadcastReceiver receiver) {
        if (context != null && receiver != null && receivers.contains(receiver)) {
            // Unlike `releaseReceiver`, the entry is removed before the platform call, so if that
            // call throws the receiver is already untracked.
            receivers.remove(receiver);
            context.unregisterReceiver(receiver);
            return true;
        }
        return false;
    }
}
