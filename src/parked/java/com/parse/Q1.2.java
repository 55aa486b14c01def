/*
 * Captures a file controller, a file state and a file; when the preceding task completes,
 * ParseFileController.d receives them in that order followed by the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class Q1 implements Continuation {
    public final ParseFileController a;
    public final ParseFile.State b;
    public final File c;

    public Q1(ParseFileController controller, ParseFile.State state, File file) {
        this.a = controller;
        this.b = state;
        this.c = file;
    }

    @Override
    public final Object then(Task task) {
        return ParseFileController.d(this.a, this.b, this.c, task);
    }
}
