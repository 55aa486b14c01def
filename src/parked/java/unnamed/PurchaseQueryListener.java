/*
 * Collects purchases from a query response into a list supplied by the caller, then counts down a
 * latch, so a thread waiting on the latch sees the filled list. Each purchase becomes a record
 * holding its first product id, its purchase time read from its JSON, and its purchase token.
 */
package unnamed;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public final class PurchaseQueryListener implements BillingCallback {
    public final CountDownLatch latch;
    public final ArrayList purchases;

    public PurchaseQueryListener(ArrayList arrayList, CountDownLatch countDownLatch) {
        this.purchases = arrayList;
        this.latch = countDownLatch;
    }

    @Override // unnamed.BillingCallback
    public final void onQueryPurchasesResponse(com.android.billingclient.api.a result, List list) {
        ArrayList arrayList = this.purchases;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            // Only the first product id is kept.
            String sku = (String) purchase.a().get(0);
            JSONObject json = purchase.c;
            // optLong yields 0 when the JSON has no purchase time.
            long purchaseTime = json.optLong("purchaseTime");
            json.optBoolean("acknowledged", true);
            purchase.b();
            PurchaseRecord record = new PurchaseRecord();
            record.sku = sku;
            record.purchaseTime = purchaseTime;
            record.purchaseToken = purchase.a;
            arrayList.add(record);
        }
        // Counted down once per response, after every record is added.
        this.latch.countDown();
    }
}
