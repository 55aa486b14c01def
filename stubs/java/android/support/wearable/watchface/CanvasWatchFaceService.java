/*
 * Stand-in for the wearable support library's CanvasWatchFaceService (com.google.android.support:wearable,
 * not served here): a WatchFaceService whose engine draws on the canvas of its surface. Only the
 * members that the app's face services call or override.
 */
package android.support.wearable.watchface;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public abstract class CanvasWatchFaceService extends WatchFaceService {

    @Override
    public abstract Engine onCreateEngine();

    public class Engine extends WatchFaceService.Engine {

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        /** Draws one frame on the surface's canvas through onDraw, on the main thread. */
        public void postInvalidate() {
            mainHandler.post(() -> {
                SurfaceHolder holder = getSurfaceHolder();
                Canvas canvas = holder.lockCanvas();
                if (canvas != null) {
                    try {
                        onDraw(canvas, holder.getSurfaceFrame());
                    } finally {
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            });
        }

        public void onDraw(Canvas canvas, Rect bounds) {
        }
    }
}
