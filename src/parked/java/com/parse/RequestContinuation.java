/*
 * Continuation that snapshots what one HTTP request attempt needs, namely the request, an earlier
 * task, attempt number, delay, client, built request and progress callback, and hands it with the
 * finished task to ParseRequest.continueRequest.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.http.ParseHttpRequest;

public final class RequestContinuation implements Continuation {
    /**
     * Stored as given and passed through; this class does no arithmetic on the attempt count or
     * the delay.
     */
    public final int attempt;
    public final long delay;
    public final ParseHttpClient client;
    public final ParseHttpRequest httpRequest;
    public final ProgressCallback progressCallback;
    public final Task previousTask;
    public final ParseRequest request;

    public RequestContinuation(ParseRequest parseRequest, Task task, int i, long j, ParseHttpClient parseHttpClient, ParseHttpRequest parseHttpRequest, ProgressCallback progressCallback) {
        this.request = parseRequest;
        this.previousTask = task;
        this.attempt = i;
        this.delay = j;
        this.client = parseHttpClient;
        this.httpRequest = parseHttpRequest;
        this.progressCallback = progressCallback;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        ParseRequest parseRequest = this.request;
        Task task2 = this.previousTask;
        int i = this.attempt;
        long j = this.delay;
        ParseHttpClient parseHttpClient = this.client;
        // Both previousTask, fixed at construction, and task, the one just finished, are passed,
        // with task as the final argument.
        return ParseRequest.continueRequest(parseRequest, task2, i, j, parseHttpClient, this.httpRequest, this.progressCallback, task);
    }
}
