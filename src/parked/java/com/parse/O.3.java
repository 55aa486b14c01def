/*
 * Keeps a user controller for a later task step, then forwards it with the completed task to
 * NetworkUserController.c.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class O implements Continuation {
    public final NetworkUserController a;

    public O(NetworkUserController controller) {
        this.a = controller;
    }

    @Override
    public final Object then(Task task) {
        return NetworkUserController.c(this.a, task);
    }
}
