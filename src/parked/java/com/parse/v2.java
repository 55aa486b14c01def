/*
 * Connectivity listener that passes each network status change, with its Context and Intent, to
 * ParsePinningEventuallyQueue.c along with the stored queue.
 */
package com.parse;

import android.content.Context;
import android.content.Intent;

public final class v2 implements ConnectivityNotifier.ConnectivityListener {
  public final ParsePinningEventuallyQueue a;

  public v2(ParsePinningEventuallyQueue parsePinningEventuallyQueue) {
    this.a = parsePinningEventuallyQueue;
  }

  @Override
  public final void networkConnectivityStatusChanged(Context context, Intent intent) {
    ParsePinningEventuallyQueue.c(this.a, context, intent);
  }
}
