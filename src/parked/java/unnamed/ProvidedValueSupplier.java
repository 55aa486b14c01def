/*
 * A single Function0 whose kind chooses what invoke builds from source, with source cast to a
 * different type for each kind. Kind 0 lists the camera's high-speed video sizes, kind 1 builds a
 * VideoRecorder for the view model's quality selector, and any other kind locates the node of a
 * widget host. Callers must pair each kind with the matching source type, or the cast fails.
 */
package unnamed;

import android.util.Size;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class ProvidedValueSupplier implements Function0 {
    public final int kind;
    public final Object source;

    public ProvidedValueSupplier(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                Size[] highSpeedVideoSizes = ((HighSpeedCapabilities) this.source).characteristics.getStreamConfigs().wrapper.configurationMap.getHighSpeedVideoSizes();
                // Null entries are dropped and a missing array becomes an empty list, so kind 0
                // always returns a list.
                List filterNotNull = highSpeedVideoSizes != null ? ArraysKt.filterNotNull(highSpeedVideoSizes) : null;
                return filterNotNull == null ? CollectionsKt.emptyList() : filterNotNull;
            case 1:
                EncoderFactory encoderFactory = VideoRecorder.DEFAULT_ENCODER_FACTORY;
                SettingsProvider settingsProvider = VideoRecorder.DEFAULT_PROVIDER;
                MediaSpecConfig.Builder builder = MediaSpecDefaults.newBuilder();
                QualityChooser qualitySelector = ((CameraCaptureViewModel) this.source).qualitySelector;
                Checks.requireNotNull(qualitySelector, "The specified quality selector can't be null.");
                VideoSpecConfig videoSpec = builder.videoSpec;
                // The recorder can't be built until the default builder carries a videoSpec;
                // without one this throws instead of building.
                if (videoSpec == null) {
                    throw new IllegalStateException("Property \"videoSpec\" has not been set");
                }
                // The spec is rebuilt twice, first with the quality selector and then from that
                // stored result with option 1 set; only the second result is used for build.
                VideoSpecImpl.Builder specBuilder = videoSpec.toBuilder();
                specBuilder.qualitySelector = qualitySelector;
                VideoSpecImpl.Builder nextBuilder = (builder.videoSpec = specBuilder.build()).toBuilder();
                nextBuilder.setOption(1);
                builder.videoSpec = nextBuilder.build();
                return new VideoRecorder(builder.build(), encoderFactory, encoderFactory, settingsProvider);
            default:
                Modifier2.ModifierNode node = (WidgetAttachmentHost) this.source;
                // A detached node yields EMPTY instead of being located.
                return !node.isAttached ? ContextMenuItems.EMPTY : NodeLocator.locate(node);
        }
    }
}
