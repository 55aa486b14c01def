/*
 * Renders live content inside a connected device's frame and supplies a fade fraction for
 * visibility changes. The frame function hands a preview lambda to DeviceFrameHost.Frame, and that
 * lambda forwards its flags and dimensions to AiCreationPreviewFrame. The fade helper keeps an
 * Animatable and a remembered last-visible flag across recompositions, then passes both to an
 * effect.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/**
 * Arguments reach AiCreationPreviewFrame by position in a different order from these parameters,
 * so reorder them with care.
 */
@Composable
public fun ContentInDeviceFrame(
    contentIdentity: ContentIdentity,
    device: ConnectedDevice,
    isAnimated: Boolean,
    isVisible: Boolean,
    isClipped: Boolean,
    isRounded: Boolean,
    isShadowed: Boolean,
    dimensions: Dimensions?,
    frameDimensions: Dimensions?,
    isDark: Boolean,
    isCropped: Boolean,
    modifier: FrameModifier?,
    liveContent: LiveContent,
): Unit = DeviceFrameHost.Frame(
    device = device,
    modifier = modifier,
    preview = {
        AiCreationPreviewFrame(
            contentIdentity,
            isVisible,
            isAnimated,
            isShadowed,
            isDark,
            isRounded,
            dimensions,
            isClipped,
            frameDimensions,
            isCropped,
            liveContent,
        )
    }
)

/**
 * Returns the current value of a fade animation that starts at 1 or 0 depending on [targetVisible]
 * and is driven by an effect keyed on the visibility flags and [key].
 */
@Composable
internal fun rememberFadeFraction(
    targetVisible: Boolean,
    key: Int,
    initialVisible: Boolean = targetVisible,
): Float {
    // Created once, so a later targetVisible change animates the value instead of resetting it;
    // true starts at 1f.
    val animatable = remember { Animatable(if (targetVisible) 1f else 0f) }
    val lastVisible = remember { ComposeStateFactory.createBooleanState(initialVisible) }
    // The lambda is remembered under the effect's keys plus animatable, so it is rebuilt only when
    // those change.
    ComposeEffectHost.runEffect(
        targetVisible,
        key,
        initialVisible,
        remember(
            initialVisible,
            targetVisible,
            animatable,
            key
        ) { FadeEffectLambda(initialVisible, lastVisible, targetVisible, animatable, key) },
    )
    // Animatable.value is snapshot state, so each animation frame recomposes callers that read it.
    return animatable.value
}
