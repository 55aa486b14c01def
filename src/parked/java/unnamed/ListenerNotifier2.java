/*
 * Runnable that hands one stored sink event to one video sink listener through its c method when
 * run, so the delivery can be queued as a task.
 */
package unnamed;

import androidx.media3.exoplayer.video.VideoSink;

public final class ListenerNotifier2 implements Runnable {
    public final VideoSink.a listener;
    public final SinkEvent event;

    public ListenerNotifier2(VideoSink.a listener, SinkEvent event) {
        this.listener = listener;
        this.event = event;
    }

    @Override
    public final void run() {
        VideoSink.a listener = this.listener;
        listener.c(this.event);
    }
}
