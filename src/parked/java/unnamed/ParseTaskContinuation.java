/*
 * Bolts continuation that passes the finished task and the stored target to ParseFile.a for mode
 * 0, ParseObject.V0 for mode 1 and ParseUser.r1 for any other mode, and returns that call's
 * result.
 */
package unnamed;

import android.os.Parcelable;

import com.parse.ParseFile;
import com.parse.ParseObject;
import com.parse.ParseUser;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

public final class ParseTaskContinuation implements Continuation {
    public final int mode;
    public final Parcelable target;

    /**
     * The mode is the second argument here, and the target must be of the type that its mode casts
     * to.
     */
    public ParseTaskContinuation(Parcelable parcelable, int i) {
        this.mode = i;
        this.target = parcelable;
    }

    @Override // com.parse.boltsinternal.Continuation
    public final Object then(Task task) {
        switch (this.mode) {
            case 0:
                return ParseFile.a((ParseFile) this.target, task);
            case 1:
                return ParseObject.V0((ParseObject) this.target, task);
            default:
                return ParseUser.r1((ParseUser) this.target, task);
        }
    }
}
