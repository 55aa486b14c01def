/*
 * Runnable task that hands one input texture frame to an effect node's listener. run builds a
 * TextureInfo from the texture id and the frame's width and height. It passes that to the listener
 * together with the presentation time, then briefly takes the FrameTracker lock.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class FrameSubmitTask implements androidx.media3.effect.s.b {
    public final int textureId;

    public final long presentationTimeUs;

    public final androidx.media3.effect.q node;

    public final FrameInput frame;

    public FrameSubmitTask(androidx.media3.effect.q node, int textureId, FrameInput frame, long presentationTimeUs) {
        this.node = node;
        this.textureId = textureId;
        this.frame = frame;
        this.presentationTimeUs = presentationTimeUs;
    }

    @Override
    public final void run() {
        androidx.media3.effect.q node = this.node;
        int textureId = this.textureId;
        FrameInput frame = this.frame;
        long presentationTimeUs = this.presentationTimeUs;
        node.getClass();
        TextureInfo textureInfo = new TextureInfo(textureId, -1, frame.format.width, frame.format.height);
        androidx.media3.effect.l listener = node.d;
        // Throws a NullPointerException when the node has no listener, before anything is
        // delivered.
        listener.getClass();
        listener.b(textureInfo, presentationTimeUs);
        int width = frame.format.width;
        LinkedHashMap events = FrameTracker.events;
        // Takes the tracker lock without recording anything.
        synchronized (FrameTracker.class) {
        }
    }
}
