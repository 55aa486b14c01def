/*
 * Returns the Surface of the camera2 OutputConfiguration supplied by getOutputConfiguration. This
 * class's own getOutputConfiguration throws NullPointerException, so getSurface works only in
 * subclasses that override it.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

public class OutputConfigSurface extends OutputConfigurationWrapper {
    public OutputConfigSurface(Object obj) {
        super(obj);
    }

    public final Surface getSurface() {
        return ((OutputConfiguration) getOutputConfiguration()).getSurface();
    }

    @Override // unnamed.OutputConfigurationWrapper
    public Object getOutputConfiguration() {
        throw null;
    }
}
