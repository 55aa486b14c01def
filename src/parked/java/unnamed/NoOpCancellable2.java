/*
 * Cancellable whose cancel has no effect, so repeated calls are harmless.
 */
package unnamed;

public final class NoOpCancellable2 implements Cancellable {

  @Override
  public void cancel() {
    // No operation.
  }
}
