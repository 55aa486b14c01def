/*
 * Continuation that passes each task it receives straight to ParseUser.C1 and returns that call's
 * result unchanged.
 */
package unnamed;

import com.parse.ParseUser;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserTaskContinuation2 implements Continuation {

    @Override
    public final Object then(Task task) {
        return ParseUser.C1(task);
    }
}
