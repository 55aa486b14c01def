/*
 * Continuation that passes the finished task, with the ParseFile and completion source captured at
 * construction, to ParseFile.g and returns that call's result. The then method adds no logic of
 * its own.
 */
package unnamed;

import com.parse.ParseFile;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

/**
 * A continuation that hands the finished task to ParseFile together with a completion source.
 */
public final class FileSaveContinuation implements Continuation {

    public final ParseFile parseFile;

    public final TaskCompletionSource completionSource;

    public FileSaveContinuation(ParseFile parseFile, TaskCompletionSource taskCompletionSource) {
        this.parseFile = parseFile;
        this.completionSource = taskCompletionSource;
    }

    @Override
    public final Object then(Task task) {
        return ParseFile.g(this.parseFile, this.completionSource, task);
    }
}
