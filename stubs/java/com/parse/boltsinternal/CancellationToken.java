/*
 * Stand-in for the Parse client's task library (com.parse.boltsinternal): tells a running task
 * that its result is no longer wanted. Written from the callers in this project.
 */
package com.parse.boltsinternal;

public class CancellationToken {
    private volatile boolean cancelled;

    public boolean isCancellationRequested() {
        return cancelled;
    }

    public void cancel() {
        cancelled = true;
    }
}
