/*
 * Runnable that, when run, passes its stored key to the AdColony SDK call com.adcolony.sdk.a.a and
 * hands the returned result to its listener's onResult.
 */
package unnamed;

public final class AdColonyFetchTask implements Runnable {
    public final AdColonyListenerBase listener;
    public final String key;

    public AdColonyFetchTask(AdColonyListenerBase adColonyListenerBase, String str) {
        this.listener = adColonyListenerBase;
        this.key = str;
    }

    @Override
    public final void run() {
        com.adcolony.sdk.f result = com.adcolony.sdk.a.a(this.key);
        this.listener.onResult(result);
    }
}
