/*
 * Lets a pending task be passed to anything that runs Runnables: run calls TaskScheduler.runTask
 * with the stored scheduler and task.
 */
package unnamed;

public final class TaskRunnable implements Runnable {
  public TaskRunnable(TaskScheduler macros, PendingTask task) {
    this.macros = macros;
    this.task = task;
  }

  @Override
  public final void run() {
    TaskScheduler.runTask(this.macros, this.task);
  }

  public final TaskScheduler macros;
  public final PendingTask task;
}
