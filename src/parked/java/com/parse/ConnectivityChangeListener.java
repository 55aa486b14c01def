/*
 * Adapts a connectivity notification to the pinning eventually queue: each status change passes
 * the held queue, the context and the intent to the queue's static onConnectivityChanged handler.
 */
package com.parse;

import android.content.Context;
import android.content.Intent;

public final class ConnectivityChangeListener implements ConnectivityNotifier.ConnectivityListener {
    public final ParsePinningEventuallyQueue eventuallyQueue;

    public ConnectivityChangeListener(ParsePinningEventuallyQueue parsePinningEventuallyQueue) {
        this.eventuallyQueue = parsePinningEventuallyQueue;
    }

    @Override // com.parse.ConnectivityNotifier.ConnectivityListener
    public final void networkConnectivityStatusChanged(Context context, Intent intent) {
        ParsePinningEventuallyQueue.onConnectivityChanged(this.eventuallyQueue, context, intent);
    }
}
