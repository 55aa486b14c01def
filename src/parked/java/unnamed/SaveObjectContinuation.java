/*
 * Bolts continuation that passes the Capture, the two AtomicBoolean flags and the session id fixed
 * at construction, plus the task that then receives, to ParseObject.V0 and returns its result. The
 * flags are shared objects, so any change made through them is seen by every other holder.
 */
package unnamed;

import com.parse.ParseObject;
import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

public final class SaveObjectContinuation implements Continuation {
    public final Capture capture;
    public final AtomicBoolean cancelledFlag;
    public final AtomicBoolean completedFlag;
    public final String sessionId;

    public SaveObjectContinuation(Capture capture, AtomicBoolean cancelledFlag, AtomicBoolean completedFlag, String sessionId) {
        this.capture = capture;
        this.cancelledFlag = cancelledFlag;
        this.completedFlag = completedFlag;
        this.sessionId = sessionId;
    }

    @Override
    public final Object then(Task task) {
        return ParseObject.V0(this.capture, this.cancelledFlag, this.completedFlag, this.sessionId, task);
    }
}
