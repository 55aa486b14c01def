/*
 * Pairs a CachedCurrentInstallationController with one ParseInstallation so both can be handed to
 * the static method a once the preceding Bolts task finishes. The installation is fixed when the
 * object is built and cannot be swapped later, because the field is final.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Continuation that delegates to
 * {@link CachedCurrentInstallationController#a(CachedCurrentInstallationController, ParseInstallation, Task)}.
 */
public final class InstallationControllerAssignContinuation implements Continuation {
  public final CachedCurrentInstallationController controller;

  public final ParseInstallation installation;

  /** Constructor storing controller and installation. */
  public InstallationControllerAssignContinuation(
      CachedCurrentInstallationController controller, ParseInstallation installation) {
    this.controller = controller;
    this.installation = installation;
  }

  @Override
  public Object then(Task task) {
    // The task argument is the antecedent task this continuation was attached to; the value a
    // returns becomes the continuation's own result.
    return CachedCurrentInstallationController.a(controller, installation, task);
  }
}
