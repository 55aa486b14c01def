/*
 * Stores only a CachedCurrentInstallationController; when the preceding Bolts task finishes, that
 * controller and the task are passed to the static method f.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Continuation that delegates to
 * {@link CachedCurrentInstallationController#f(CachedCurrentInstallationController, Task)}.
 */
public final class InstallationControllerFetchContinuation implements Continuation {
  public final CachedCurrentInstallationController controller;

  /** Constructor storing the controller. */
  public InstallationControllerFetchContinuation(CachedCurrentInstallationController controller) {
    this.controller = controller;
  }

  @Override
  public Object then(Task task) {
    // The finished task is forwarded as is, and f's return value becomes this continuation's
    // result without any change.
    return CachedCurrentInstallationController.f(controller, task);
  }
}
