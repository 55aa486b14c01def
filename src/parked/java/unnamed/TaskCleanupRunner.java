/*
 * Cancels the job's pending work if there is any and calls onComplete only when the job has no
 * result. The result is then cleared, so a later run calls onComplete again.
 */
package unnamed;

public final class TaskCleanupRunner implements Runnable {
    public final TaskRunner.Job job;

    public TaskCleanupRunner(TaskRunner.Job job) {
        this.job = job;
    }

    @Override
    public final void run() {
        PendingWork pending = this.job.pending;
        if (pending != null) {
            pending.cancel();
        }
        if (this.job.result == null) {
            this.job.listener.onComplete();
        }
        this.job.result = null;
    }
}
