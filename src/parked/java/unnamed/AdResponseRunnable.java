/*
 * Runnable that fetches the AdColony SDK object for the stored ad id and hands it to the listener
 * wherever the task runs.
 */
package unnamed;

public final class AdResponseRunnable implements Runnable {
    public final String adId;
    public final AdResponseListener listener;

    public AdResponseRunnable(AdResponseListener listener, String adId) {
        this.listener = listener;
        this.adId = adId;
    }

    @Override // java.lang.Runnable
    public final void run() {
        com.adcolony.sdk.f response = com.adcolony.sdk.a.a(this.adId);
        this.listener.onAdResponse(response);
    }
}
