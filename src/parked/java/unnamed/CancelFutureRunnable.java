/*
 * Calls k.g() first. Then, unless task.f() is true, it cancels the task's stored future without
 * interrupting a running body, and clears the reference so a later run finds nothing to cancel.
 */
package unnamed;

import java.util.concurrent.Future;

public final class CancelFutureRunnable implements Runnable {

    public final com.adcolony.sdk.x task;

    public CancelFutureRunnable(com.adcolony.sdk.x task){
        this.task = task;
    }

    @Override
    public final void run() {
        com.adcolony.sdk.k.g();
        com.adcolony.sdk.x task = this.task;
        if (!task.f()) {
            Future<?> future = task.i;
            if (future != null) {
                if (!future.isCancelled()) {
                    task.i.cancel(false);
                }
                task.i = null;
            }
        }
    }
}
