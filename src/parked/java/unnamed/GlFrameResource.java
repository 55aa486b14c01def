/*
 * Base for a GL object that owns a list of resources. Its dispose method runs subclass cleanup,
 * makes renderbuffer and framebuffer delete calls through the shared GlState handle array, and
 * removes itself from the registry list for the current GlState key.
 */
package unnamed;

import android.opengl.GLES20;

import com.badlogic.gdx.utils.BufferUtils;

import java.util.HashMap;

public abstract class GlFrameResource<T extends GlResource> implements Releasable2 {
    /**
     * Shared by every subclass. It maps a GlState key to the ResourceList registered under it.
     */
    public static final HashMap registry;
    public final ResourceList<T> resources;

    static {
        registry = new HashMap<>();
        BufferUtils.c(1);
    }

    public GlFrameResource() {
        this.resources = new ResourceList<>();
        new IntList();
    }

    public abstract void releaseResources();

    @Override
    public final void dispose() {
        GlHandleBuffer gl = GlState.buffers;
        for (GlResource glResource : this.resources) {
            // Runs once per entry in resources, so an empty list means no subclass cleanup runs.
            this.releaseResources();
        }
        // Three renderbuffers, then the framebuffer itself
        gl.handles[0] = 0;
        GLES20.glDeleteRenderbuffers(1, gl.handles, 0);
        gl.handles[0] = 0;
        GLES20.glDeleteRenderbuffers(1, gl.handles, 0);
        gl.handles[0] = 0;
        GLES20.glDeleteRenderbuffers(1, gl.handles, 0);
        gl.handles[0] = 0;
        GLES20.glDeleteFramebuffers(1, gl.handles, 0);
        // If the current key has no list, nothing is removed.
        if (GlFrameResource.registry.get(GlState.key) != null) {
            ((ResourceList) GlFrameResource.registry.get(GlState.key)).remove(this, true);
        }
    }
}
