/*
 * Keeps a CachedCurrentInstallationController so that, after the preceding Bolts task finishes,
 * the static c receives that controller together with the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to c(...)
public final class InstallationControllerContinuation implements Continuation {
    public final CachedCurrentInstallationController controller;

    public InstallationControllerContinuation(CachedCurrentInstallationController currentInstallationController) {
        this.controller = currentInstallationController;
    }

    @Override
    public Object then(Task task) {
        // No state other than the controller is involved; c's return value is passed back
        // unchanged as this continuation's result.
        return CachedCurrentInstallationController.c(controller, task);
    }
}
