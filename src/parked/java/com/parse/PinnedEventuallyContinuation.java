/*
 * Continuation with the same four captured values as PinnedCommandContinuation, but it routes the
 * finished task to ParsePinningEventuallyQueue.onEventuallyPinned instead.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class PinnedEventuallyContinuation implements Continuation {
    public final ParseRESTCommand command;
    public final ParsePinningEventuallyQueue eventuallyQueue;
    /**
     * Handed to the handler untouched; this class itself neither completes nor fails this source.
     */
    public final TaskCompletionSource taskCompletionSource;
    public final ParseObject object;

    public PinnedEventuallyContinuation(ParseObject object, ParsePinningEventuallyQueue eventuallyQueue, ParseRESTCommand parseRESTCommand, TaskCompletionSource taskCompletionSource) {
        this.object = object;
        this.eventuallyQueue = eventuallyQueue;
        this.command = parseRESTCommand;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        // Fields are copied to locals only for the call; the handler gets object, queue, command,
        // task and completion source in that order.
        ParseObject parseObject = this.object;
        ParsePinningEventuallyQueue eventuallyQueue = this.eventuallyQueue;
        return ParsePinningEventuallyQueue.onEventuallyPinned(parseObject, eventuallyQueue, this.command, task, this.taskCompletionSource);
    }
}
