/*
 * Measures display timing from the default display's refresh rate and shares a single
 * Choreographer owner across all instances. The constructor turns the refresh rate into a frame
 * interval and an 80% delay limit. ChoreographerOwner runs on its own handler thread, counts
 * observers, and refreshes a shared frame timestamp while at least one observer is registered.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.view.Choreographer;
import android.view.WindowManager;

public final class FrameClock {
    public long pendingFrameNanos;
    public long lastFrameNanos;
    public final long maxDelayNanos;
    public final boolean supported;
    public final long frameIntervalNanos;
    public final ChoreographerOwner choreographerOwner;
    public long syncReleaseNanos;
    public long syncFrameNanos = 0;
    public long frameCount = 0;
    public long lastReleaseNanos = 0;
    public boolean pending = false;

    public FrameClock(Context context) {
        // The "window" service is the WindowManager, and its default display supplies the refresh
        // rate in frames per second.
        double refreshRate = ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getRefreshRate();
        boolean supported = true;
        this.supported = supported;
        this.choreographerOwner = ChoreographerOwner.INSTANCE;
        // At 60 Hz, 1e9 / 60 truncates to 16,666,666 ns per frame.
        this.frameIntervalNanos = (long) (1.0E9d / refreshRate);
        // At 60 Hz, 16,666,666 * 80 / 100 gives 13,333,332 ns. Multiplying before dividing keeps
        // integer precision.
        this.maxDelayNanos = (this.frameIntervalNanos * 80) / 100;
    }

    // Owns a Choreographer on its own handler thread; message 0 sets it up, 1 adds an observer, 2 removes one
    public static final class ChoreographerOwner implements Choreographer.FrameCallback, Handler.Callback {
        /**
         * Created when the class initializes, so the handler thread starts once for the whole
         * process.
         */
        public static final ChoreographerOwner INSTANCE = new ChoreographerOwner();
        public final Handler handler;
        public Choreographer choreographer;
        /**
         * Volatile because doFrame and the handler messages write it on the handler thread, and
         * the write must be visible to readers on other threads.
         */
        public volatile long frameTimeNanos;
        public int callbackCount;

        public ChoreographerOwner() {
            HandlerThread handlerThread = new HandlerThread("ChoreographerOwner:Handler");
            handlerThread.start();
            this.handler = new Handler(handlerThread.getLooper(), this);
            // Choreographer.getInstance binds to the calling thread's looper, so message 0 sets it
            // up on the handler thread. Because the queue is ordered, it runs before any later
            // message 1 or 2.
            this.handler.sendEmptyMessage(0);
        }

        @Override
        public final void doFrame(long frameTimeNanos) {
            this.frameTimeNanos = frameTimeNanos;
            // Reposting with a 500 ms delay samples a frame roughly every half second, not on
            // every vsync.
            choreographer.postFrameCallbackDelayed(this, 500);
        }

        @Override
        public final boolean handleMessage(Message message) {
            switch (message.what) {
                case 0:
                    choreographer = Choreographer.getInstance();
                    return true;
                case 1:
                    callbackCount = callbackCount + 1;
                    // Only the first observer posts the callback, so repeated adds never stack
                    // callbacks.
                    if (callbackCount == 1) {
                        choreographer.postFrameCallback(this);
                    }
                    return true;
                case 2:
                    callbackCount = callbackCount - 1;
                    // The last removal stops sampling and resets the timestamp to 0, meaning no
                    // current frame time.
                    if (callbackCount == 0) {
                        choreographer.removeFrameCallback(this);
                        frameTimeNanos = 0;
                    }
                    return true;
                default:
                    // Returning false lets the Handler fall back to its own handleMessage for
                    // unknown codes.
                    return false;
            }
        }
    }
}
