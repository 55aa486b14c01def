/*
 * Adapts ParseCommandCache.c to the connectivity listener interface, passing the captured cache
 * along with each change's context and intent.
 */
package com.parse;

import android.content.Context;
import android.content.Intent;

public final class K1 implements ConnectivityNotifier.ConnectivityListener {
    public final ParseCommandCache a;

    public K1(ParseCommandCache commandCache) {
        this.a = commandCache;
    }

    @Override
    public final void networkConnectivityStatusChanged(Context context, Intent intent) {
        ParseCommandCache.c(this.a, context, intent);
    }
}
