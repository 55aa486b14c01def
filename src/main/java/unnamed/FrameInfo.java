/*
 * Snapshots the placement, size, timing and blending flags of one animated WebP frame, read from a
 * WebpFrame at construction, into immutable public fields tagged with the frame's index; toString
 * lists every field for logging.
 */
package unnamed;

import com.bumptech.glide.integration.webp.WebpFrame;

/**
 * Render related information for each frame in {@link WebpFrame}.
 */
public final class FrameInfo {

    /**
     * The index comes from the caller, not from the frame, so it follows whatever numbering the
     * caller uses.
     */
    public final int frameNumber;
    public final int xOffset;
    public final int yOffset;

    public final int width;

    public final int height;

    /** Frame duration in milliseconds. */
    public final int durationMs;

    public final boolean blendPreviousFrame;
    public final boolean disposeBackgroundColor;

    public FrameInfo(int frameNumber, WebpFrame frame) {
        this.frameNumber = frameNumber;
        this.xOffset = frame.getXOffest();
        this.yOffset = frame.getYOffest();
        this.width = frame.getWidth();
        this.height = frame.getHeight();
        this.durationMs = frame.getDurationMs();
        this.blendPreviousFrame = frame.isBlendWithPreviousFrame();
        this.disposeBackgroundColor = frame.shouldDisposeToBackgroundColor();
    }

    /**
     * Lists all eight fields in declaration order, with durationMs printed under the label
     * duration.
     */
    @Override public final String toString() {
        return "frameNumber=" + frameNumber
                + ", xOffset=" + xOffset
                + ", yOffset=" + yOffset
                + ", width=" + width
                + ", height=" + height
                + ", duration=" + durationMs
                + ", blendPreviousFrame=" + blendPreviousFrame
                + ", disposeBackgroundColor=" + disposeBackgroundColor;
    }
}
