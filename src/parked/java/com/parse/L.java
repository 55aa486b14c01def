/*
 * Continuation that binds a NetworkUserController and returns NetworkUserController.c applied to
 * that controller and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class L implements Continuation {
    public final NetworkUserController a;

    public L(NetworkUserController controller) {
        a = controller;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        return NetworkUserController.c(a, task);
    }
}
