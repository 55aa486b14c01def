/*
 * Continuation that holds an object, the pinning eventually queue, a REST command and a
 * TaskCompletionSource, and passes them with the finished pin task to
 * ParsePinningEventuallyQueue.onCommandPinned.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

public final class PinnedCommandContinuation implements Continuation {
    public final ParseRESTCommand command;
    public final ParsePinningEventuallyQueue eventuallyQueue;
    /**
     * Passed on to the handler as the last argument; this class never sets its result itself.
     */
    public final TaskCompletionSource taskCompletionSource;
    public final ParseObject object;

    public PinnedCommandContinuation(ParseObject object, ParsePinningEventuallyQueue eventuallyQueue, ParseRESTCommand parseRESTCommand, TaskCompletionSource taskCompletionSource) {
        this.object = object;
        this.eventuallyQueue = eventuallyQueue;
        this.command = parseRESTCommand;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        // The finished task goes in fourth place, before the completion source, not last.
        return ParsePinningEventuallyQueue.onCommandPinned(this.object, this.eventuallyQueue, this.command, task, this.taskCompletionSource);
    }
}
