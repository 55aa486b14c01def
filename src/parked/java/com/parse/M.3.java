/*
 * Pairs a user controller with a REST user command; when the prior task finishes, both go with
 * that task to NetworkUserController.b, whose return value becomes this step's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class M implements Continuation {
    public final NetworkUserController a;
    public final ParseRESTUserCommand b;

    public M(NetworkUserController controller, ParseRESTUserCommand command) {
        this.a = controller;
        this.b = command;
    }

    @Override
    public final Object then(Task task) {
        return NetworkUserController.b(this.a, this.b, task);
    }
}
