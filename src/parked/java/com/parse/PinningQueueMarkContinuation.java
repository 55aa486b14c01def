package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

/**
 * Stores one ParsePinningEventuallyQueue and, when the prior Bolts task finishes, returns
 * ParsePinningEventuallyQueue.m called with that queue and task.
 */
public final class PinningQueueMarkContinuation implements Continuation {
    public final ParsePinningEventuallyQueue queue;

    public PinningQueueMarkContinuation(ParsePinningEventuallyQueue parsePinningEventuallyQueue) {
        this.queue = parsePinningEventuallyQueue;
    }

    @Override
    public Object then(Task task) {
        // m receives the queue explicitly because it is static, not an instance method on the
        // queue.
        return ParsePinningEventuallyQueue.m(queue, task);
    }
}
