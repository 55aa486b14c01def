/*
 * Keeps one ParseOperationSet for a Bolts continuation; once the prior task finishes, the set and
 * that task are handed to a static ParseObject method.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Delegates to ParseObject.i1(operationSet, task)
public final class OperationSetInstallContinuation implements Continuation {
    public final ParseOperationSet operationSet;

    public OperationSetInstallContinuation(ParseOperationSet parseOperationSet) {
        this.operationSet = parseOperationSet;
    }

    @Override
    public Object then(Task task) {
        // The value i1 returns becomes the result of this continuation, unchanged.
        return ParseObject.i1(operationSet, task);
    }
}
