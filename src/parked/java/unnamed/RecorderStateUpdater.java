/*
 * Decides, under the recorder's lock, whether a queued recording should be started or finalized,
 * and then performs that step after the lock is released. Only states with ordinal 1 or 2 are
 * acted on. In those states an inactive source hands the queued recording off for finalization
 * with error code 4. A recorder with an active recording or a pending reset only logs, and one
 * with an encoder activates the queued recording.
 */
package unnamed;

import java.util.Objects;
import java.util.Set;

/**
 * Task that starts or finalizes the recorder's queued recording, depending on its current state.
 */
public final class RecorderStateUpdater implements Runnable {

    public final VideoRecorder recorder;

    public RecorderStateUpdater(VideoRecorder recorder) {
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        VideoRecorder recorder = this.recorder;
        boolean isAudioEnabled = false;
        VideoRecorder.ActiveRecording pendingAction;
        int errorCode = 0;
        QueuedRecording pendingFinalizePlaceholder;
        // The decision is captured in locals inside the lock, so startRecording and
        // finalizeQueuedRecording both run outside it.
        synchronized (recorder.lock) {
            Objects.toString(recorder.state);
            pendingAction = null;
            pendingFinalizePlaceholder = null;
            int i = recorder.state.ordinal();
            switch (i) {
                case 1:
                case 2:
                    if (recorder.sourceState == VideoSink.SourceState.INACTIVE) {
                        pendingFinalizePlaceholder = recorder.queuedRecording;
                        recorder.queuedRecording = null;
                        recorder.resetPendingState();
                        Set<VideoRecorder.State> trackedStates = VideoRecorder.TRACKED_STATES;
                        // Error code reported when the source is inactive
                        errorCode = 4;
                    } else if (recorder.activeRecording != null || recorder.needsReset) {
                        LogUtil.log("Recorder", "PendingRecording is not handled, active recording = "
                                + recorder.activeRecording + ", need reset flag = " + recorder.needsReset);
                    } else if (recorder.encoder != null) {
                        pendingAction = recorder.activateQueuedRecording(recorder.state);
                    }
                    // The second argument to startRecording is true only when the state ordinal is
                    // 2.
                    isAudioEnabled = i == 2;
                    break;
                default:
                    break;
            }
        }
        if (pendingAction != null) {
            recorder.startRecording(pendingAction, isAudioEnabled);
        } else if (pendingFinalizePlaceholder != null) {
            recorder.finalizeQueuedRecording(pendingFinalizePlaceholder, errorCode);
        }
    }
}
