/*
 * Continuation that forwards three stored values and the finished task to
 * NetworkObjectController.b for kind 0, or to ParseFileController.d for any other kind.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;

public final class G implements Continuation {
    // Selects the body run by then().
    public final int a;
    public final Object b;
    public final Object c;
    public final Object d;

    public G(Object first, Object second, Object third, int kind) {
        a = kind;
        b = first;
        c = second;
        d = third;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        int i = a;
        if (i == 0) {
            return NetworkObjectController.b((NetworkObjectController) b, (ParseObject.State) c, (ParseDecoder) d, task);
        }
        // Nonzero kinds expect b, c and d to be a ParseFileController, a ParseFile.State and a
        // File, and the casts fail here if they are not.
        return ParseFileController.d((ParseFileController) b, (ParseFile.State) c, (File) d, task);
    }
}
