/*
 * Pairs a CachedCurrentInstallationController with one ParseInstallation so both reach the static
 * method d, along with the antecedent task, once that task completes. Both fields are final, so an
 * instance always works on the installation it was built with.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Continuation that delegates to
 * {@link CachedCurrentInstallationController#d(CachedCurrentInstallationController, ParseInstallation, Task)}.
 */
public final class InstallationControllerDeleteContinuation implements Continuation {
  public final CachedCurrentInstallationController controller;

  public final ParseInstallation installation;

  /** Constructor storing controller and installation. */
  public InstallationControllerDeleteContinuation(
      CachedCurrentInstallationController controller, ParseInstallation installation) {
    this.controller = controller;
    this.installation = installation;
  }

  @Override
  public Object then(Task task) {
    // The value d returns, whatever its type, becomes the result of the continuation task that
    // follows.
    return CachedCurrentInstallationController.d(controller, installation, task);
  }
}
