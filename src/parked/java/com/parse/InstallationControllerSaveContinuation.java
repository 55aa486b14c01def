/*
 * Pairs a CachedCurrentInstallationController with one ParseInstallation, forwarding both to the
 * static method b together with the task that precedes this continuation. Both references are
 * final and set only in the constructor.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Continuation that delegates to
 * {@link CachedCurrentInstallationController#b(CachedCurrentInstallationController, ParseInstallation, Task)}.
 */
public final class InstallationControllerSaveContinuation implements Continuation {
  public final CachedCurrentInstallationController controller;

  public final ParseInstallation installation;

  /** Constructor storing controller and installation. */
  public InstallationControllerSaveContinuation(
      CachedCurrentInstallationController controller, ParseInstallation installation) {
    this.controller = controller;
    this.installation = installation;
  }

  @Override
  public Object then(Task task) {
    // Argument order is controller, installation, then the antecedent task; b's return value is
    // what the chain receives next.
    return CachedCurrentInstallationController.b(controller, installation, task);
  }
}
