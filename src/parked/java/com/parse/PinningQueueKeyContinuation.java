/*
 * Pairs a ParsePinningEventuallyQueue with a String key; after the preceding Bolts task completes,
 * both plus the task go to ParsePinningEventuallyQueue.f.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class PinningQueueKeyContinuation implements Continuation {
    public final String key;
    public final ParsePinningEventuallyQueue queue;

    public PinningQueueKeyContinuation(ParsePinningEventuallyQueue parsePinningEventuallyQueue, String key) {
        this.queue = parsePinningEventuallyQueue;
        this.key = key;
    }

    @Override
    public Object then(Task task) {
        // The queue goes first and the key second, matching the constructor's order.
        return ParsePinningEventuallyQueue.f(queue, key, task);
    }
}
