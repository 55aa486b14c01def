/*
 * Pairs an effect with a pending task and, when run, passes that task to a member of the effect.
 */
package unnamed;

public final class DelegatingRunnable implements androidx.media3.effect.s.b {
  public final androidx.media3.effect.c effect;
  public final PendingGlTask task;

  public DelegatingRunnable(androidx.media3.effect.c effect, PendingGlTask task) {
    this.effect = effect;
    this.task = task;
  }

  @Override // androidx.media3.effect.s.b
  public final void run() {
    this.effect.a.j(this.task);
  }
}
