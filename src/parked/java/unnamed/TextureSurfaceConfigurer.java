/*
 * An update function for the viewfinder's TextureView that reapplies the listener, opacity and
 * transform each time it runs. invoke installs the surface texture listener only when it differs
 * from the one currently set, and reports it to onSurfaceTextureSet first. It then sets opacity
 * and applies a transform built from the float array, or clears the transform when the array is
 * null.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import androidx.camera.viewfinder.compose.internal.ViewfinderEmbeddedExternalSurfaceKt$ViewfinderEmbeddedExternalSurface$1$1$1;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class TextureSurfaceConfigurer implements Function1 {
    public final TextureViewSurfaceListener listener;
    public final Function1 onSurfaceTextureSet;
    public final boolean opaque;
    public final float[] surfaceTransform;

    public TextureSurfaceConfigurer(TextureViewSurfaceListener textureViewSurfaceListener, Function1 function1, boolean z, float[] fArr) {
        this.listener = textureViewSurfaceListener;
        this.onSurfaceTextureSet = function1;
        this.opaque = z;
        this.surfaceTransform = fArr;
    }

    @Override
    public final Object invoke(Object obj) {
        SurfaceTexture surfaceTexture;
        Matrix matrix;
        TextureView textureView = (ViewfinderEmbeddedExternalSurfaceKt$ViewfinderEmbeddedExternalSurface$1$1$1) obj;
        if (!IntSizeEquality.areEqual(0L, 0L) && (surfaceTexture = textureView.getSurfaceTexture()) != null) {
            surfaceTexture.setDefaultBufferSize((int) 0L, (int) 0L);
        }
        TextureViewSurfaceListener textureViewSurfaceListener = this.listener;
        // getClass is a null check here, so a null listener throws before the view is touched.
        textureViewSurfaceListener.getClass();
        if (textureView.getSurfaceTextureListener() != textureViewSurfaceListener) {
            // The callback fires only when the listener actually changes, and before it is
            // attached, so repeated updates with the same listener do not notify again.
            this.onSurfaceTextureSet.invoke(textureViewSurfaceListener);
            textureView.setSurfaceTextureListener(textureViewSurfaceListener);
        }
        textureView.setOpaque(this.opaque);
        float[] fArr = this.surfaceTransform;
        if (fArr != null) {
            // The listener's own matrix object is overwritten on each update instead of a new one
            // being allocated, so its earlier contents are lost.
            matrix = textureViewSurfaceListener.transformMatrix;
            MatrixConversions.setFrom(matrix, fArr);
        } else {
            matrix = null;
        }
        // Passing a null matrix resets the view to the identity transform.
        textureView.setTransform(matrix);
        return Unit.INSTANCE;
    }
}
