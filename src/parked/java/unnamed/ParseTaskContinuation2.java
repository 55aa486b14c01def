/*
 * Continuation that passes each task to ParseObject.j1 and returns whatever that call returns.
 */
package unnamed;

import com.parse.ParseObject;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseTaskContinuation2 implements Continuation {
    @Override
    public final Object then(Task task) {
        return ParseObject.j1(task);
    }
}
