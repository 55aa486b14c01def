/*
 * Continuation that hands each finished Task to ParseUser.t1 and returns that call's result as its
 * own.
 */
package unnamed;

import com.parse.ParseUser;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class UserTaskContinuation implements Continuation {
  @Override
  public final Object then(Task it) {
    return ParseUser.t1(it);
  }
}
