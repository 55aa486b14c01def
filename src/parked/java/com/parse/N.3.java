/*
 * Captures a user controller; once the prior task ends, NetworkUserController.a receives it and
 * that task, and its return value is passed on.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class N implements Continuation {
    public final NetworkUserController a;

    public N(NetworkUserController controller) {
        this.a = controller;
    }

    @Override
    public final Object then(Task task) {
        return NetworkUserController.a(this.a, task);
    }
}
