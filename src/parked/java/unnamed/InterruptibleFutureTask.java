/*
 * Wraps a Callable so a ChainingFuture.Trusted can also be run directly as a Runnable. The runner
 * field holds the CallableTask until run finishes or cancellation is handled, and both paths clear
 * it. On a cancellation that asks for interruption, interruptTask interrupts the thread executing
 * the task, coordinating with it through the runner's atomic state.
 */
package unnamed;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.locks.LockSupport;

import javax.annotation.CheckForNull;

/**
 * A {@code ChainingFuture.Trusted} that also implements the {@link Runnable} interface.
 */
public final class InterruptibleFutureTask<V> extends ChainingFuture.Trusted<V> implements RunnableFuture<V>{
  /**
   * Each method reads this once into a local, so a concurrent clear cannot null it halfway
   * through.
   */
  @CheckForNull
  public volatile CallableTask runner;

  public InterruptibleFutureTask(Callable<V> callable) {
    this.runner = new CallableTask(callable);
  }

  @Override
  public final void interruptTask() {
    // Interrupts only when the stored value is a Cancellation with wasInterrupted set; a plain
    // cancellation just drops the runner.
    Object localValue = this.value;
    if (localValue instanceof BaseFuture.Cancellation
        && ((BaseFuture.Cancellation) localValue).wasInterrupted) {
      CallableTask localRunner = runner;
      if (localRunner != null) {
        Runnable currentRunner = (Runnable) localRunner.get();
        if (currentRunner instanceof Thread) {
          InterruptibleJob.Blocker blocker = new InterruptibleJob.Blocker(localRunner);
          InterruptibleJob.Blocker.setOwner(blocker, Thread.currentThread());
          // The compare-and-set succeeds only while that thread is still recorded as running, so
          // only one caller interrupts it.
          if (localRunner.compareAndSet(currentRunner, blocker)) {
            try {
              ((Thread) currentRunner).interrupt();
            } finally {
              // If the running thread parked on the Blocker meanwhile, it is unparked once the
              // state becomes DONE.
              if ((Runnable) localRunner.getAndSet(InterruptibleJob.DONE) == InterruptibleJob.PARKED) {
                LockSupport.unpark((Thread) currentRunner);
              }
            }
          }
        }
      }
    }
    runner = null;
  }

  @Override
  @CheckForNull
  public final String pendingToString() {
    CallableTask localRunner = runner;
    if (localRunner != null) {
      return "task=[" + localRunner + "]";
    }
    return super.pendingToString();
  }

  @Override
  public final void run() {
    CallableTask localRunner = runner;
    if (localRunner != null) {
      localRunner.run();
    }
    // Clearing runner makes a second run a no-op and lets pendingToString fall back to the
    // superclass.
    runner = null;
  }

  public final class CallableTask extends InterruptibleJob<V> {
    public final Callable<V> callable;

    public CallableTask(Callable<V> callable) {
      this.callable = Objects.requireNonNull(callable);
    }

  }
}
