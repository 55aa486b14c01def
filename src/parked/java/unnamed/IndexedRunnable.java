/*
 * Task that runs executeAt on a captured executor with a fixed index. The index is bound when the
 * task is created, not when it runs.
 */
package unnamed;

public final class IndexedRunnable implements TaskExecutor.Task {
    public final TaskExecutor target;
    public final int index;

    public IndexedRunnable(TaskExecutor executor, int index) {
        this.target = executor;
        this.index = index;
    }

    @Override
    public final void run() {
        this.target.executeAt(this.index);
    }
}
