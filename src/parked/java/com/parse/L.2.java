/*
 * Stateless continuation that passes the finished task to NetworkQueryController.c and returns its
 * result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class L implements Continuation {

    @Override
    public final Object then(Task task) {
        return NetworkQueryController.c(task);
    }
}
