/*
 * Composes the preview card for one AI creation source. Its state is keyed on the source, and it
 * remembers a Boolean state and a float holder that starts at 1.0f. Both reset when the render
 * data or the debug-border flag changes. It also remembers an alpha effect built from them. The
 * card content receives both remembered values, and the restart scope re-invokes the function with
 * the same arguments.
 */
package unnamed

import com.ralvevan.facerrel.ui.compose.aicreation.isAnimationDisabled
import kotlin.jvm.functions.Function2

/**
 * Preview card for an AI creation source on the given device.
 */
fun AiCreationPreview(
    source: FaceRenderEntry,
    device: ConnectedDevice,
    debugBorderEnabled: Boolean,
    modifier: tL1,
    composer: o30,
    changed: Int,
) {
    val restartComposer = composer.h(1390195349)
    // Collect which arguments changed since the last composition
    var dirty = if ((changed and 6) == 0) (if (restartComposer.z(source)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.z(device)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.b(debugBorderEnabled)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.L(modifier)) 2048 else 1024)
    }
    // Mask 0x493 keeps the low bits plus one bit per argument. 1170 means every argument carries
    // its unchanged mark (2, 16, 128, 1024), so the body is skipped when i() also allows it.
    if ((dirty and 0x493) == 1170 && restartComposer.i()) {
        restartComposer.F()
    } else {
        // Opens a group keyed by source.key, closed by the U(false) after the card, so a new key
        // gets fresh remembered slots.
        restartComposer.B(-493434665, source.key)
        val animationsDisabled = isAnimationDisabled(restartComposer)
        val rendererSpec = source.renderer

        restartComposer.M(-493432101)
        val renderData = rendererSpec.renderData
        // Bits 0x380 cover the debug-border flag. They equal 256 only when that flag was marked
        // changed, which forces both remembered values below to be recreated.
        val borderBits = dirty and 0x380
        val alphaInvalid = restartComposer.L(renderData) or (borderBits == 256)
        var alphaSlot = restartComposer.x()
        val emptySlot = o30.a.a
        // o30.a.a is the empty-slot marker, so a fresh state holding false is stored on first
        // composition or on invalidation.
        if (alphaInvalid || alphaSlot === emptySlot) {
            alphaSlot = iQ.C(false)
            restartComposer.q(alphaSlot)
        }
        @Suppress("UNCHECKED_CAST")
        val alpha = alphaSlot as XO1<Boolean>
        restartComposer.U(false)

        restartComposer.M(-493429388)
        val previewInvalid = restartComposer.L(renderData) or (borderBits == 256)
        var previewSlot = restartComposer.x()
        if (previewInvalid || previewSlot === emptySlot) {
            previewSlot = zo.a(1.0f)
            restartComposer.q(previewSlot)
        }
        val previewAlpha = previewSlot as to
        restartComposer.U(false)

        val visible: Boolean = alpha.value
        restartComposer.M(-493426045)
        // The effect is rebuilt whenever the Boolean state, the animation flag or the float holder
        // changes.
        val effectInvalid = restartComposer.L(alpha) or restartComposer.b(animationsDisabled) or restartComposer.z(previewAlpha)
        var effect = restartComposer.x()
        if (effectInvalid || effect === emptySlot) {
            effect = PreviewAlphaEffect(animationsDisabled, previewAlpha, alpha, null)
            restartComposer.q(effect)
        }
        val effectBlock = effect as Function2<*, *, *>
        restartComposer.U(false)
        Vt0.g(visible, animationsDisabled, effectBlock, restartComposer)

        AiCreationStateCard.render(
            z0.z(bu.z(jL2.c(modifier, 1.0f), 1.0f), "ai_creation_preview"),
            null,
            P10.b(
                1252787058,
                PreviewCardContent(
                    device,
                    rendererSpec,
                    debugBorderEnabled,
                    alpha,
                    previewAlpha,
                    source
                ),
                restartComposer
            ),
            restartComposer,
            3072,
            6
        )
        restartComposer.U(false)
    }
    // Registers a restarter holding the original arguments and changed flags, so the scope can
    // rerun this call.
    val scope = restartComposer.W()
    if (scope != null) {
        scope.d = AiCreationPreviewRestarter(source, device, debugBorderEnabled, modifier, changed)
    }
}
