/*
 * Task continuation that picks one of three static handlers by an integer kind and passes it the
 * stored target, cast to the type that handler expects, plus the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ControllerContinuation implements Continuation {
    public final int kind;
    public final Object target;

    public ControllerContinuation(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        // Kinds other than 0 and 1 all reach the queue handler; a target of the wrong type for its
        // kind throws ClassCastException at the cast.
        switch (this.kind) {
            case 0:
                return EventuallyPin.continueWithPin((EventuallyPin) this.target, task);
            case 1:
                return ParseCloudCodeController.continueCloudCall((ParseCloudCodeController) this.target, task);
            default:
                return ParsePinningEventuallyQueue.continueQueueTask((ParsePinningEventuallyQueue) this.target, task);
        }
    }
}
