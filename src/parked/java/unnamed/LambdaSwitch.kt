/*
 * Acts as a single function object whose behaviour is chosen by type, with target and argument
 * holding the captured values that each branch casts to its own types. Type 0 copies two animated
 * values into a graphics layer's scale, and type 1 registers a StateObserver on a lifecycle and
 * returns a handle that removes it. Type 2 resolves a typeface, type 3 returns a span style
 * disposer, and any other type stores a pixel-rounded size in a mutable state.
 */
package unnamed

class LambdaSwitch(
    val type: Int,
    val target: Any?,
    val argument: Any?,
) : (Any?) -> Any? {
    /**
     * Every branch casts p1, target and argument without checks, so pairing a type with the wrong
     * values throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        when (type) {
            0 -> {
                val `$this$graphicsLayer` = p1 as GraphicsLayerScope
                // target drives scaleX and argument drives scaleY; their values are read each time
                // the layer block runs.
                `$this$graphicsLayer`.scaleX = ((target as Animatable<Float, AnimationVector1D>).value).toFloat()
                `$this$graphicsLayer`.scaleY = ((argument as Animatable<Float, AnimationVector1D>).value).toFloat()
                return Unit
            }
            1 -> {
                val `$this$DisposableEffect` = p1 as DisposableEffectScope
                val reportDrawn = argument as MutableState<Boolean>
                val lifecycle = target as Lifecycle
                val observer = StateObserver(lifecycle, reportDrawn)
                lifecycle.addObserver(observer)
                // The returned handle carries the same lifecycle and observer, so disposing the
                // effect can detach exactly the observer added here.
                return RemoveObserverHandle(0, lifecycle, observer)
            }
            2 -> {
                val callback = p1 as Function1<*, *>
                val fontLoader = target as FontLoader
                val request = argument as TypefaceRequest
                val fontFamily = request.fontFamily
                if (fontFamily is AsyncFontFamily) {
                    throw NullPointerException()
                }
                val resolver = fontLoader.typefaceProvider.resolver
                val fontStyle = request.fontStyle
                val fontWeight = request.fontWeight
                // A null or default family gets the resolver's default typeface, and a
                // LabeledString is resolved with the requested weight and style. Any other family
                // type yields null, which then throws "Could not load font".
                val typefaceResult: TypefaceResult.Loaded? = when {
                    fontFamily == null || fontFamily is DefaultFontFamily ->
                        TypefaceResult.Loaded(resolver.createDefaultTypeface(fontWeight, fontStyle), 0)
                    fontFamily is LabeledString ->
                        TypefaceResult.Loaded(resolver.resolveTypeface(fontFamily, fontWeight, fontStyle), 0)
                    fontFamily is LoadedFontFamily ->
                        throw NullPointerException("null cannot be cast to non-null type androidx.compose.ui.text.platform.AndroidTypeface")
                    else -> null
                }
                if (typefaceResult != null) {
                    return typefaceResult
                } else {
                    throw IllegalStateException("Could not load font")
                }
            }
            3 -> {
                val `$this$DisposableEffect` = p1 as DisposableEffectScope
                val configuration = target as TextStyleSpec
                val disposeId = argument as String
                return SpanStyleHelper.Disposer(configuration, disposeId)
            }
            else -> {
                val requestSize = p1 as PackedOffset
                val x = PackedOffset.x(requestSize.packed)
                val density = target as Density
                // Pack both pixel values into one long: x in the high 32 bits, y in the low 32 bits
                val longPackedIntSize = (density.roundToPx(x).toLong() shl 32) or
                        (density.roundToPx(PackedOffset.y(requestSize.packed)).toLong() and 0xffffffffL)
                // x rounding to 3 and y to 5 give 0x0000000300000005. The mask keeps a negative y
                // from filling the high 32 bits with ones and corrupting x.
                val packedSize = IntSizeValue(longPackedIntSize)
                val currentSize = argument as MutableState<IntSizeValue>
                // Assigning the state means readers of currentSize observe the new size.
                currentSize.value = packedSize
                return Unit
            }
        }
    }
}
