/*
 * Runnable that forwards a run to j on the captured VideoSink.a object, letting that call be
 * queued on an executor or handler.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class FrameRenderRunnable implements Runnable {
   public final VideoSink.a sinkCallback;

   public FrameRenderRunnable(VideoSink.a sinkCallback) {
      this.sinkCallback = sinkCallback;
   }

   @Override
   public final void run() {
      sinkCallback.j();
   }
}
