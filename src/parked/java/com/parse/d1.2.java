/*
 * A Continuation that keeps a ParseFileController, a File, an earlier Task, a ParseFile.State and
 * a ProgressCallback. When the task it is chained to completes, it passes all of them, plus that
 * completed task, to ParseFileController.a.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class d1 implements Continuation {
    public final ParseFileController a;
    public final File b;
    public final Task c;
    public final ParseFile.State d;
    public final ProgressCallback e;

    public d1(ParseFileController parseFileController, File file, Task task,ParseFile.State state, ProgressCallback progressCallback) {
        this.a = parseFileController;
        this.b = file;
        this.c = task;
        this.d = state;
        this.e = progressCallback;
    }

    @Override
    public final Object then(Task task) {
        // Two tasks reach the callee: c, stored at construction, and task, the one this
        // continuation was attached to.
        return ParseFileController.a(this.a, this.b, this.c, this.d, this.e, task);
    }
}
