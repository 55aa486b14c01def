/*
 * Stand-in for the Parse client's task library (com.parse.boltsinternal), which no served package
 * has: a step that runs when a Task has finished. Written from the callers in this project.
 */
package com.parse.boltsinternal;

public interface Continuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
