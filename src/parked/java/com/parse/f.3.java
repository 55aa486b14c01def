/*
 * Captures a CachedCurrentInstallationController. After the task finishes, it calls
 * CachedCurrentInstallationController.e with that controller and the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class f implements Continuation {

  public final CachedCurrentInstallationController a;

  public f(CachedCurrentInstallationController controller) {
    this.a = controller;
  }

  @Override
  public final Object then(Task task) {
    return CachedCurrentInstallationController.e(a, task);
  }
}
