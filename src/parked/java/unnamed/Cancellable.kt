/*
 * Extends CancelBase with read-only active, finished and loading flags plus a CancelState value.
 */
package unnamed

public interface Cancellable : CancelBase {
  public val isActive: Boolean

  public val isFinished: Boolean

  public val isLoading: Boolean

  public val state: CancelState
}
