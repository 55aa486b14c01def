/*
 * Sends one token-bearing request for the app's package to the bound billing service and turns
 * failures into listener notifications; call returns null on every path. A null service, a dead
 * remote, or any other exception each report a different result and code pair to the listener and
 * stop early.
 */
package unnamed;

import android.os.Bundle;
import android.os.DeadObjectException;

import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zze;

import java.util.concurrent.Callable;

/** Internal callable that sends a purchase token request to the billing service. */
public final class QueryPurchaseTask implements Callable<Void> {
  public final BillingClientWrapper client;
  public final BillingManager.AcknowledgeListener listener;
  public final AcknowledgeParams params;

  public QueryPurchaseTask(BillingClientWrapper client, BillingManager.AcknowledgeListener listener, AcknowledgeParams params) {
    this.client = client;
    this.listener = listener;
    this.params = params;
  }

  @Override
  public final Void call() {
    BillingClientWrapper client = this.client;
    Bundle bundle;
    BillingManager.AcknowledgeListener listener = this.listener;
    AcknowledgeParams params = this.params;
    try {
      zzan service;
      // The lock is held only for the read, giving a consistent snapshot of the service field
      // without holding the lock during the remote call.
      synchronized (client.lock) {
        service = client.service;
      }
      if (service == null) {
        client.notifyListener(listener, com.android.billingclient.api.b.m, 119, null);
        return null;
      }

      String packageName = client.context.getPackageName();
      String token = params.token;
      String paramKey = client.sdkParamKey;
      long paramValue = client.sdkParamValue;
      bundle = new Bundle();
      // The request bundle carries the client's SDK key and value alongside the package name and
      // token.
      zze.zzc(bundle, paramKey, paramValue);
      bundle = service.zzd(9, packageName, token, bundle);
    } catch (DeadObjectException e) {
      client.notifyListener(listener, com.android.billingclient.api.b.m, 28, e);
      return null;
    } catch (final Exception e2) {
      client.notifyListener(listener, com.android.billingclient.api.b.k, 28, e2);
      return null;
    }
    // On success, the response code and debug message are read from the reply bundle under the
    // BillingClient tag; the listener is not notified on this path.
    var responseCode = zze.zzb(bundle, "BillingClient");
    var debugMessage = zze.zzh(bundle, "BillingClient");
    com.android.billingclient.api.b.a(responseCode, debugMessage);
    return null;
  }
}
