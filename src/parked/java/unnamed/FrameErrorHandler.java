/*
 * Serves two unrelated callback roles over one untyped target. As a frame-processing error
 * listener, it treats the target as an o$b and posts an ErrorNotifier onto its outer processor's
 * executor f. As a task continuation, it ignores its input and returns an already-completed task
 * holding the target cast to c.a.
 */
package unnamed;

import androidx.media3.common.VideoFrameProcessingException;
import androidx.media3.effect.o$b;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class FrameErrorHandler implements SuccessContinuation, androidx.media3.effect.s.a {
    /**
     * Its runtime type must match whichever callback is used, or that callback's cast throws.
     */
    public final Object target;

    public FrameErrorHandler(Object obj) {
        this.target = obj;
    }

    @Override // androidx.media3.effect.s.a
    public final void b(VideoFrameProcessingException videoFrameProcessingException) {
        androidx.media3.effect.o processor = ((o$b) this.target).this$0;
        processor.f.execute(new ErrorNotifier(processor, videoFrameProcessingException));
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object obj) {
        return Tasks.forResult((com.google.firebase.remoteconfig.internal.c.a) this.target);
    }
}
