/*
 * Drains the processor's in-use textures oldest first, stopping once the pool is fully free or the
 * next timestamp lies past the deadline. For example, with deadline 100 and queued timestamps 40,
 * 90 and 150, two textures go back to the free list and the loop stops at 150.
 */
package unnamed;

import android.opengl.GLES30;

import androidx.media3.common.util.GlUtil;

import java.util.ArrayDeque;

// Returns in-use textures to the pool and deletes their sync fences up to a given deadline.
public final class FenceDrainTask implements androidx.media3.effect.s.b {
    public final androidx.media3.effect.k processLayer1;
    public final long deadline;

    public FenceDrainTask(androidx.media3.effect.k processor, long deadline) {
        this.processLayer1 = processor;
        this.deadline = deadline;
    }

    @Override
    public void run() {
        androidx.media3.effect.k processor = this.processLayer1;
        StateChecks.checkState(processor.o != null);
        while (true) {
            TexturePool pool = processor.l;
            if (pool.freeCount() >= pool.capacity) {
                return;
            }
            TimestampQueue timestamps = processor.m;
            if (timestamps.peek() > this.deadline) {
                break;
            }
            ArrayDeque inUse = pool.inUse;
            // The in-use deque and the timestamp queue each lose one entry per iteration, so they
            // must stay the same length.
            StateChecks.checkState(!inUse.isEmpty());
            pool.free.add((PooledTexture) inUse.remove());
            timestamps.remove();
            GLES30.glDeleteSync(processor.n.c());
            GlUtil.d();
            processor.u.d();
        }
    }
}
