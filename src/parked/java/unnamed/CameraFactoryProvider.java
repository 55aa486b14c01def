package unnamed;

import android.content.Context;

import androidx.camera.core.InitializationException;

import java.util.Set;

/**
 * Declares nothing itself beyond the nested Initializer type.
 */
public interface CameraFactoryProvider extends CameraComponent {

    /**
     * Creates {@link CameraBackend} instances.
     */
    interface Initializer {
        /**
         * Creates a new {@link CameraBackend}.
         *
         * @throws InitializationException If initialization fails.
         */
         CameraBackend create(Context context,
                                            Object cameraThreadConfig,
                                            Set availableCamerasLimiter)
                throws InitializationException;
    }

    
}
