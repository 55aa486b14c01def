/*
 * Builds a new video-capture owner each time it is invoked, around the recorder output taken from
 * the view model's lazily created value.
 */
package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function0;

public final class CameraProviderSupplier implements Function0 {
    public final CameraCaptureViewModel viewModel;

    public CameraProviderSupplier(CameraCaptureViewModel cameraCaptureViewModel) {
        this.viewModel = cameraCaptureViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        VideoRecorderOutput output = (VideoRecorderOutput) this.viewModel.recorderLazy.getValue();
        VideoCaptureOwner.Defaults defaults = VideoCaptureOwner.DEFAULT_CONFIG;
        // Throws NullPointerException if the lazy value produced null.
        VideoCaptureOwner.Builder builder = new VideoCaptureOwner.Builder<>(Objects.requireNonNull(output));
        return new VideoCaptureOwner<>(new VideoCaptureOwnerConfig<>(androidx.camera.core.impl.t.U(builder.mutableConfig)));
    }
}
