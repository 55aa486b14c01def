/*
 * Builds the preview layers in one pass from the constructor's flags. It derives the fade and
 * reveal durations and keeps state holders across passes. It then emits, in order, the generated
 * image, the live watchface, an optional error icon and the atmosphere overlay. Each holder is
 * created only while its slot still holds the shared empty marker, so it survives later passes and
 * is seeded from the first inputs only. The alpha effect and the scale and image update callbacks
 * are rebuilt only when their inputs change. The last shown scales and image stay held so hidden
 * layers can fade out with their old content.
 */
package unnamed

import com.ralvevan.facerrel.ui.compose.aicreation.AiCreationAtmosphereKt

/**
 * Content of the AI creation preview frame: the generated image, the live watchface,
 * an error icon and the atmosphere overlay, each faded in and out.
 */
class AiCreationPreviewFrame(
    val contentState: ContentState,
    val isAnimating: Boolean,
    val showFailureOverlay: Boolean,
    val showRateLimitedSnackbar: Boolean,
    val isGenerationContext: Boolean,
    val showsLivePreview: Boolean,
    val currentJob: T71?,
    val animationActive: Boolean,
    val resolvedJob: T71?,
    val watchfaceCanvasActive: Boolean,
    val onRenderLiveWatchface: O10
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        o as BH
        val composer = o1 as o30
        val changed = (o2 as Number).toInt()
        // The 0x11 mask keeps bits 0 and 4. The body is skipped only when bit 4 is set, bit 0 is
        // clear and composer.i() holds: changed = 16 or 18 qualifies, 17 does not.
        if ((changed and 0x11) == 16 && composer.i()) {
            composer.F()
        } else {
            composer.B(-313527207, contentState)
            val reducedMotion = AiCreationAtmosphereKt.isAnimationDisabled(composer)
            // Idle is false as soon as any of animating, failure overlay, rate-limit snackbar or
            // generation context is true.
            val idle = !isAnimating && !showFailureOverlay && !showRateLimitedSnackbar && !isGenerationContext
            val easing = mb0(0.0f, 0.0f, 0.58f, 1.0f)
            // Reveal takes 120 under reduced motion, otherwise 150 when not animating and 600
            // while animating. Fades take 120 or 600 depending only on reduced motion.
            var revealDuration = 600
            val fadeDuration = if (reducedMotion) 120 else 600
            if (reducedMotion) {
                revealDuration = 120
            } else if (!isAnimating) {
                revealDuration = 150
            }
            var image = currentJob
            // The live watchface starts fully visible only when it is shown and no animated job is
            // pending. For example, showsLivePreview with isAnimating and a non-null currentJob
            // starts at 0.
            val initialAlpha = if (showsLivePreview && (!isAnimating || image == null)) 1.0f else 0.0f
            val empty = o30.a.a

            composer.M(-313508515)
            var alphaSlot = composer.x()
            // The holder is built only on the first pass, so initialAlpha seeds liveAlpha once;
            // later changes to initialAlpha do not reset it here.
            if (alphaSlot === empty) {
                alphaSlot = zo.a(initialAlpha)
                composer.q(alphaSlot)
            }
            val liveAlpha = alphaSlot as to
            composer.G()

            composer.M(-313506238)
            var animatingSlot = composer.x()
            // Seeded once in the same way, and handed to the effect together with the current
            // values.
            if (animatingSlot === empty) {
                animatingSlot = iQ.C(isAnimating)
                composer.q(animatingSlot)
            }
            val animatingState = animatingSlot as XO1
            composer.G()

            composer.M(-313503777)
            var livePreviewSlot = composer.x()
            if (livePreviewSlot === empty) {
                livePreviewSlot = iQ.C(showsLivePreview)
                composer.q(livePreviewSlot)
            }
            val livePreviewState = livePreviewSlot as XO1
            composer.G()

            // Fades the live watchface whenever these keys change
            val effectKeys = arrayOf<Any?>(initialAlpha, isAnimating, showsLivePreview, isAnimating, reducedMotion)
            composer.M(-313499323)
            // Any changed input, or a missing slot, rebuilds PreviewAlphaEffect. Using or instead
            // of || makes every comparison call run on each pass.
            val effectChanged = composer.b(showsLivePreview) or composer.b(reducedMotion) or
                composer.b(isAnimating) or composer.d(fadeDuration) or composer.z(liveAlpha) or
                composer.c(initialAlpha)
            var effectSlot = composer.x()
            if (effectChanged || effectSlot === empty) {
                effectSlot = PreviewAlphaEffect(
                    showsLivePreview, reducedMotion, isAnimating, fadeDuration, livePreviewState,
                    animatingState, liveAlpha, initialAlpha, easing, null
                )
                composer.q(effectSlot)
            }
            val effect = effectSlot as Function2<*, *, *>
            composer.G()
            Vt0.h(effectKeys, effect, composer)

            // The atmosphere shows while idle or animating. Without animation, the failure
            // overlay, the snackbar or the generation context hide it.
            val showAtmosphere = idle || isAnimating
            val atmosphereAlpha = PreviewAlpha.animate(showAtmosphere, revealDuration, false, composer, 4)
            // A pair of atmosphere scale and alpha factor. Animating gives 2.5 with 0.78 when
            // animationActive, else 0.98; not animating gives 1.0 and 1.0.
            val scales = (if (isAnimating) 2.5f else 1.0f) to
                (if (isAnimating) (if (animationActive) 0.78f else 0.98f) else 1.0f)

            composer.M(-313470334)
            var scalesSlot = composer.x()
            if (scalesSlot === empty) {
                scalesSlot = iQ.C(scales)
                composer.q(scalesSlot)
            }
            val lastScales = scalesSlot as XO1
            composer.G()

            composer.M(-313468282)
            // Rebuilt when showAtmosphere or scales change. It receives lastScales, the holder
            // whose value is used below while the atmosphere is hidden.
            val scalesChanged = composer.b(showAtmosphere) or composer.L(scales)
            var scalesUpdateSlot = composer.x()
            if (scalesChanged || scalesUpdateSlot === empty) {
                scalesUpdateSlot = ScalePairUpdate(showAtmosphere, scales, lastScales)
                composer.q(scalesUpdateSlot)
            }
            val scalesUpdate = scalesUpdateSlot as Function0<*>
            composer.G()
            composer.s(scalesUpdate)
            // While hidden, keep the scales that were last shown
            val shownScales: Pair<*, *> = if (!showAtmosphere) lastScales.value as Pair<*, *> else scales

            // initialAlpha above looked only at currentJob; from here on, resolvedJob stands in
            // when currentJob is null.
            if (image == null) {
                image = resolvedJob
            }
            // The image is hidden when there is none, or when the live preview is shown outside an
            // animation. For example, isAnimating false with showsLivePreview true hides it even
            // if a job exists.
            val showImage = !((!isAnimating && showsLivePreview) || image == null)
            val imageAlpha = PreviewAlpha.animate(showImage, fadeDuration, isAnimating, composer, 0)

            composer.M(-313453687)
            var lastImageSlot = composer.x()
            if (lastImageSlot === empty) {
                lastImageSlot = iQ.C(null)
                composer.q(lastImageSlot)
            }
            val lastImage = lastImageSlot as XO1
            composer.G()

            composer.M(-313451328)
            // Rebuilt when showImage, image or imageAlpha changes. It receives lastImage, the
            // holder read below while the image is hidden.
            val imageChanged = composer.b(showImage) or composer.z(image) or composer.c(imageAlpha)
            var imageUpdateSlot = composer.x()
            if (imageChanged || imageUpdateSlot === empty) {
                imageUpdateSlot = ImageSnapshotUpdate(showImage, image, imageAlpha, lastImage)
                composer.q(imageUpdateSlot)
            }
            val imageUpdate = imageUpdateSlot as Function0<*>
            composer.G()
            composer.s(imageUpdate)
            // While fading out, keep drawing the image that was last shown
            if (!showImage) {
                image = lastImage.value as T71?
            }

            val modifier = tL1.a.a
            val fillSize = jL2.c
            val black = IY.b
            val background = XA.l(fillSize, black, pn2.a)
            val measurePolicy = wH.d(mi.a.a, false)
            val compositeKey = composer.l().hashCode()
            val locals = composer.n()
            val materialized = n30.c(composer, background)
            val nodeFactory = d30.a.b_4
            if (composer.j() == null) {
                nl3.s()
                throw NullPointerException()
            }
            composer.C()
            if (composer.f()) {
                composer.E(nodeFactory)
            } else {
                composer.o()
            }
            c1.E(composer, measurePolicy, d30.a.f_2)
            c1.E(composer, locals, d30.a.e_3)
            c1.w(composer, compositeKey, d30.a.g)
            c1.D(composer, d30.a.h)
            c1.E(composer, materialized, d30.a.d_3)
            val boxScope = CH.a_4

            composer.M(163131484)
            // Both checks are needed: a hidden image can still be fading with alpha above 0, and a
            // null image has nothing to draw.
            if (imageAlpha > 0.0f && image != null) {
                j81.b(image, null, nl3.f(fillSize, imageAlpha), composer, 24624)
            }
            composer.G()

            composer.M(163139172)
            // The live watchface is drawn only while the failure overlay is hidden, faded by
            // liveAlpha.
            if (!showFailureOverlay) {
                val liveModifier = nl3.f(fillSize, (liveAlpha.d() as Number).toFloat())
                onRenderLiveWatchface.invoke(liveModifier, composer, 0)
            }
            composer.G()

            composer.M(163142464)
            // The error icon appears only in the generation context while no animation runs.
            if (isGenerationContext && !isAnimating) {
                var icon = ix0.a
                // The vector is built the first time it is needed and stored in ix0.a, so later
                // passes reuse it.
                if (icon == null) {
                    val builder = A81.a("Outlined.ErrorOutline", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = EN2(black)
                    val path = y82()
                    path.h(11.0f, 15.0f)
                    path.e(2.0f)
                    path.l(2.0f)
                    path.e(-2.0f)
                    path.l(-2.0f)
                    path.a()
                    path.h(11.0f, 7.0f)
                    path.e(2.0f)
                    path.l(6.0f)
                    path.e(-2.0f)
                    path.f(11.0f, 7.0f)
                    path.a()
                    path.h(11.99f, 2.0f)
                    path.b(6.47f, 2.0f, 2.0f, 6.48f, 2.0f, 12.0f)
                    path.j(4.47f, 10.0f, 9.99f, 10.0f)
                    path.b(17.52f, 22.0f, 22.0f, 17.52f, 22.0f, 12.0f)
                    path.i(17.52f, 2.0f, 11.99f, 2.0f)
                    path.a()
                    path.h(12.0f, 20.0f)
                    path.c(-4.42f, 0.0f, -8.0f, -3.58f, -8.0f, -8.0f)
                    path.j(3.58f, -8.0f, 8.0f, -8.0f)
                    path.j(8.0f, 3.58f, 8.0f, 8.0f)
                    path.j(-3.58f, 8.0f, -8.0f, 8.0f)
                    path.a()
                    A81.a.a(builder, path.a, fill)
                    icon = builder.b()
                    ix0.a = icon
                }
                val description = VA.l(composer, 2131887460)
                val tint = IY.b(IY.f, 0.8f)
                h71.a(icon!!, description, jL2.h(boxScope.b(modifier, mi.a.e), 18), tint, composer, 3072, 0)
            }
            composer.G()
            composer.r()

            // The atmosphere keeps drawing while its alpha fades out after being hidden. For
            // example, a second scale of 0.78 times atmosphereAlpha 0.5 gives an alpha of 0.39.
            if (showAtmosphere || atmosphereAlpha > 0.0f) {
                val scale = (shownScales.first as Number).toFloat()
                val atmosphereModifier =
                    nl3.f(fillSize, (shownScales.second as Number).toFloat() * atmosphereAlpha)
                AiCreationAtmosphereKt.drawAtmosphere(
                    true, false, watchfaceCanvasActive, atmosphereModifier, true, scale, composer, 24630, 0
                )
            }
            composer.J()
        }
        return Unit
    }
}
