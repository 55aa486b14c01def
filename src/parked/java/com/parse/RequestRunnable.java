/*
 * Runnable that holds the same request, client, HTTP request, attempt, delay, callback and earlier
 * task as RequestContinuation plus a TaskCompletionSource, and when run calls
 * ParseRequest.runRequest with all eight.
 */
package com.parse;

import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;
import com.parse.http.ParseHttpRequest;

public final class RequestRunnable implements Runnable {
    public final int attempt;
    public final long delay;
    public final ParseHttpClient client;
    public final ParseHttpRequest httpRequest;
    public final ProgressCallback progressCallback;
    public final Task previousTask;
    public final ParseRequest request;
    /**
     * Passed last to runRequest; run returns void and never touches this source itself.
     */
    public final TaskCompletionSource taskCompletionSource;

    /**
     * Parameter order differs from RequestContinuation: client and HTTP request come before
     * attempt and delay, and the earlier task comes near the end.
     */
    public RequestRunnable(ParseRequest parseRequest, ParseHttpClient parseHttpClient, ParseHttpRequest parseHttpRequest, int i, long j, ProgressCallback progressCallback, Task task, TaskCompletionSource taskCompletionSource) {
        this.request = parseRequest;
        this.client = parseHttpClient;
        this.httpRequest = parseHttpRequest;
        this.attempt = i;
        this.delay = j;
        this.progressCallback = progressCallback;
        this.previousTask = task;
        this.taskCompletionSource = taskCompletionSource;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ParseRequest.runRequest(this.request, this.client, this.httpRequest, this.attempt, this.delay, this.progressCallback, this.previousTask, this.taskCompletionSource);
    }
}
