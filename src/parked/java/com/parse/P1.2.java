/*
 * Keeps a task, a file and a temporary file, and when the chain continues hands them plus the
 * finished task to ParseFileController.c; the stored task is distinct from the one given to then.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class P1 implements Continuation {
    public final Task a;
    public final File b;
    public final File c;

    public P1(Task task, File file, File tempFile) {
        this.a = task;
        this.b = file;
        this.c = tempFile;
    }

    @Override
    public final Object then(Task task) {
        return ParseFileController.c(this.a, this.b, this.c, task);
    }
}
