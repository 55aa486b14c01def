package unnamed;

/** A convenience runnable for calling {@link RequirementsMonitor#refresh() refresh()} on {@code target}. */
public final class RefreshRunnable implements Runnable {
  /** The monitor to refresh. */
  public final RequirementsMonitor target;

  public RefreshRunnable(RequirementsMonitor target) {
    this.target = target;
  }

  @Override
  public final void run() {
    // Runs on whatever thread executes this runnable; no thread switch happens here.
    target.refresh();
  }
}
