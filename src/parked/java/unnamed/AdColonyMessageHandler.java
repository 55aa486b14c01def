/*
 * Acts only while the static context k.a is non-null. A positive payload "id" is removed from the
 * controller's v and passed to a_4.c, and then an InitTask of controller, context and message is
 * handed to f0.p. Any RuntimeException on that path is logged with a WebView initialization text
 * and followed by a.e().
 */
package unnamed;

import android.content.Context;

public final class AdColonyMessageHandler implements AdEventListener {
    public final com.adcolony.sdk.C adColony;

    public AdColonyMessageHandler(com.adcolony.sdk.C adColony) {
        this.adColony = adColony;
    }

    @Override
    public final void onMessage(com.adcolony.sdk.w message) {
        com.adcolony.sdk.C controller = this.adColony;
        Context context = com.adcolony.sdk.k.a;
        if (context != null) {
            try {
                int n = message.b.getInt("id");
                // Ids of zero or below skip the cleanup but still reach InitTask.
                if (n > 0) {
                    controller.v.remove(Integer.valueOf(n));
                    controller.a_4.c(n);
                }
                com.adcolony.sdk.f0.p(new InitTask(controller, context, message));
            } catch (RuntimeException e) {
                String str = e.toString() + ": during WebView initialization.";
                String str2 = str + " Disabling AdColony.";
                com.adcolony.sdk.k.d().n().d(0, 0, str2, false);
                com.adcolony.sdk.a.e();
            }
        }
    }
}
