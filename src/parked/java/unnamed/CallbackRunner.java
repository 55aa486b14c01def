/*
 * Runnable that does one of two jobs, chosen by mode, which is set by the constructor used. In
 * mode 0 it waits on one future and then completes an AdTask's result future with the started
 * work, or with the error. In mode 1 it sends a string payload into an ad layer's message dispatch
 * script.
 */
package unnamed;

public final class CallbackRunner implements Runnable {
    public final int mode;
    public final Object payload;
    public final Object target;

    public CallbackRunner(AdTask task, PendingFuture resultFuture) {
        this.mode = 0;
        this.payload = task;
        this.target = resultFuture;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                AdTask task = (AdTask) payload;
                PendingFuture resultFuture = (PendingFuture) target;
                // Work is skipped when the task's own future already holds a cancellation.
                if (!(task.resultFuture.value instanceof FutureBase.Cancellation)) {
                    try {
                        // Blocks until resultFuture completes. If it failed, the throwable lands
                        // in the catch and becomes the task's exception instead of work being
                        // started.
                        resultFuture.get();
                        DebugLog.getInstance()
                                .getClass();
                        // The value returned by startWork completes the task's future. Any
                        // throwable from startWork is stored as the exception instead.
                        task.resultFuture.set(task.workerFactory.startWork());
                    } catch (Throwable error) {
                        task.resultFuture.setException(error);
                    }
                }
                break;
            }
            case 1: {
                com.adcolony.sdk.c1 adLayer = (com.adcolony.sdk.c1) target;
                // The script is built and sent only when messages are enabled on the layer;
                // otherwise the payload is dropped.
                if (adLayer.getEnableMessages()) {
                    adLayer.i("NativeLayer.dispatch_messages(ADC3_update(" +
                            ((String) payload) +
                            "), '" +
                            adLayer.g0 + "');");
                }
                break;
            }
        }
    }

    public CallbackRunner(com.adcolony.sdk.c1 adView, String ver) {
        this.mode = 1;
        this.target = adView;
        this.payload = ver;
    }
}
