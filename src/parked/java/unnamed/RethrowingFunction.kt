/*
 * Implements a stateless Function1 that switches on throwImpl to run one of sixteen small
 * conversions of its argument. They build a two-stop linear gradient sized to a layer, configure
 * image caching, pick TV or handheld config from the leanback feature, wrap values in events,
 * state values or packed sizes, and unwrap results. Each branch casts p1 to its own type and
 * returns a value or Unit; a mismatched argument fails the cast with ClassCastException.
 */
package unnamed

import android.content.Context

import androidx.compose.ui.platform.LocalContext
import kotlin.math.cos
import kotlin.math.sin

class RethrowingFunction(
    val throwImpl: Int,
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        when (this.throwImpl) {
            0 -> {
                val graphicsLayerBlock = p1 as DensityLayoutBuilder
                val sweepAngle = 128.79167785759444
                val sweepAngleRadians = Math.toRadians(sweepAngle)
                val sweepX = sin(sweepAngleRadians).toFloat()
                val sweepY = -(cos(sweepAngleRadians).toFloat())
                // density.size() carries the width as float bits in its high 32 bits and the
                // height in its low 32 bits, and each is unpacked that way below.
                val offset = Float.fromBits((graphicsLayerBlock.density.size() shr 32).toInt()) * sweepX
                // projection of the size onto the gradient direction
                val projection =
                    Float.fromBits((graphicsLayerBlock.density.size() and 4294967295L).toInt()) * sweepY + offset
                val width = Float.fromBits((graphicsLayerBlock.density.size() shr 32).toInt())
                // A width or height below 1 is treated as 1 so a zero size cannot divide by zero;
                // halving places start and end symmetrically about the centre, at (0.5 - x) and
                // (0.5 + x) of the width.
                val x = sweepX * projection / ((if (width < 1.0f) 1.0f else width) * 2.0f)
                val height = Float.fromBits((graphicsLayerBlock.density.size() and 4294967295L).toInt())
                val y = sweepY * projection / ((if (!(height < 1.0f)) height else 1.0f) * 2.0f)

                // Two colour stops at 0.11582 and 0.87149 of the gradient length, with the colour
                // values passed to tY2.f as written.
                val result = arrayOf(
                    CanvasStateUtils.colorStop(
                        tY2.f(4281052643L),
                        0.11582f,
                    ),
                    CanvasStateUtils.colorStop(
                        tY2.f(4287708640L),
                        0.87149f,
                    ),
                )

                val startX = (0.5f - x) * Float.fromBits((graphicsLayerBlock.density.size() shr 32).toInt())
                val startY = (0.5f - y) * Float.fromBits((graphicsLayerBlock.density.size() and 4294967295L).toInt())
                // Packs the start point with x in the high 32 bits and y in the low 32 bits;
                // masking y keeps its sign-extended bits from overwriting x.
                val start = (startY.toRawBits().toLong() and 4294967295L) or (startX.toRawBits().toLong() shl 32)
                val endX = (x + 0.5f) * Float.fromBits((graphicsLayerBlock.density.size() shr 32).toInt())
                val endY = (y + 0.5f) * Float.fromBits((graphicsLayerBlock.density.size() and 4294967295L).toInt())
                val gradient = pI.a.a(
                    result,
                    start,
                    (endX.toRawBits().toLong() shl 32) or (endY.toRawBits().toLong() and 4294967295L)
                )

                return graphicsLayerBlock.layer(FragmentCallbackAdapter(gradient, 1))
            }

            1 -> {
                val dispatchToVMBlock = p1 as DrawableTarget

                // Applies the preferred disk cache policy, then disables memory caching, and
                // returns the builder from both calls.
                val themeAwareContentProvider =
                    dispatchToVMBlock.cacheStrategy(DiskCachePolicies.preferred) as DrawableTarget

                val themeWrappedContent = themeAwareContentProvider.skipMemoryCache(true)

                return themeWrappedContent as DrawableTarget
            }

            2 -> {
                val configState = p1 as CompositionLocalReader
                val snapshotState = configState.read(LocalContext) as Context

                // Devices reporting the android.software.leanback feature get the TV defaults; all
                // others get the handheld defaults.
                val result = if (!snapshotState.packageManager.hasSystemFeature("android.software.leanback")) {
                    HandheldConfig.defaultConfig
                } else {
                    TvConfig.defaultConfig
                }

                return result
            }

            3 -> {
                val methodArguments = p1 as w61.a
                // A value of another type fails the cast with ClassCastException rather than
                // raising the message below.
                return methodArguments.b as Collection2?
                    ?: throw Exception("No collection returned.")
            }

            4 -> {
                val screenState = p1 as String
                val linkId = UserLookup(screenState)
                // Wraps the lookup for the given string in a DeferredResult that runs on the
                // background scheduler.
                return DeferredResult(
                    linkId,
                ).runOn(
                    WorkSchedulers.background,
                )
            }

            5 -> {
                val jsonObject = p1 as pi1
                val stringBuilder = StringBuilder()
                // Writes the element into the builder, and the built text is returned.
                WireElementCodec.writeElement(jsonObject, stringBuilder)

                val jsonString = stringBuilder.toString()
                return jsonString
            }

            6 -> {
                val onLoaded = p1 as LoadResult
                return Unit
            }

            7 -> {
                val onDisposeEffect = p1 as PopupScope
                // Returns a new SubscriptionDisposable on each call.
                return SubscriptionDisposable()
            }

            8 -> {
                val success = p1 as FailureResult

                val function0 = FailureActions.of(success)

                return function0
            }

            9 -> {
                val value = p1 as Int

                return PageEvent.Selected(value)
            }

            10 -> {
                val resultSuccess = p1 as ResultEvent
                // Called only for its side effect; the branch returns Unit.
                resultSuccess.handle()
                return Unit
            }

            11 -> {
                val unwrapped = p1 as Long
                return unwrapped
            }

            12 -> {
                val rateFacerPrompt = p1 as Boolean
                return UserAppState.UserAppStateValue.BooleanValue(
                    "didUserAcceptRateFacerPrompt", rateFacerPrompt,
                )
            }

            13 -> {
                val appStateChecker = p1 as Function1<Any?, Any?>

                // Passes the fixed name UserListUsers to the supplied function and discards its
                // result.
                appStateChecker(
                    "UserListUsers",
                )

                return Unit
            }

            14 -> {
                val fontSize = p1 as SizeHolder
                // pack the rounded width and height into one long
                val packed = (Math.round(fontSize.width).toLong() shl 32) or
                    (Math.round(fontSize.height).toLong() and 4294967295L)

                // Example: 10.4 by 20.6 rounds to 10 and 21, giving (10 shl 32) or 21; the mask
                // stops a negative height from filling the width bits.
                return PackedIntSize(packed)
            }

            else -> {
                // Any throwImpl outside 0 to 14 lands here and returns the holder's value.
                val originalResult = p1 as ValueHolder
                return originalResult.value
            }
        }
    }
}
