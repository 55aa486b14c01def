/*
 * Runnable that creates a Surface for the layer on the host's render target, attaches it to the
 * host's surface sink and records it in host.surfaces under that layer.
 */
package unnamed;

import android.view.Surface;

public final class SurfaceAttachTask implements Runnable {
    public final SurfaceHost host;
    public final Layer layer;

    public SurfaceAttachTask(SurfaceHost host, Layer layer) {
        this.host = host;
        this.layer = layer;
    }

    @Override
    public final void run() {
        Layer layer = this.layer;
        Surface surface = layer.createSurface(this.host.renderTarget, new SurfaceCallback(this.host, this.layer));
        this.host.surfaceSink.attach(surface);
        // Recorded only after attach returns, so an attach that throws leaves no map entry.
        this.host.surfaces.put(this.layer, surface);
    }
}
