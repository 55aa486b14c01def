/*
 * Captures a file controller, a file, an earlier task, a file state and a progress callback, then
 * forwards all five plus the finished task to ParseFileController.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class O1 implements Continuation {
    public final ParseFileController a;
    public final File b;
    /**
     * This task is fixed at construction and is a separate object from the task later passed to
     * then; both reach ParseFileController.a.
     */
    public final Task c;
    public final ParseFile.State d;
    public final ProgressCallback e;

    public O1(ParseFileController controller, File file, Task task, ParseFile.State state, ProgressCallback progressCallback) {
        this.a = controller;
        this.b = file;
        this.c = task;
        this.d = state;
        this.e = progressCallback;
    }

    @Override
    public final Object then(Task task) {
        return ParseFileController.a(this.a, this.b, this.c, this.d, this.e, task);
    }
}
