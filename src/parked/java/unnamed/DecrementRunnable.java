/*
 * Each run lowers the wrapped renderer's s field by one, with no lower bound check.
 */
package unnamed;

public final class DecrementRunnable implements Runnable {
    public final androidx.media3.exoplayer.video.d renderer;

    public DecrementRunnable(androidx.media3.exoplayer.video.d dVar) {
        this.renderer = dVar;
    }

    @Override
    public final void run() {
        this.renderer.s--;
    }
}
