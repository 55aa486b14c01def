/*
 * Packs many unrelated one-argument callbacks into one class, choosing the body from the integer
 * fixed at construction. Each branch casts its argument to the type it expects, so a wrong type
 * throws ClassCastException. Branches return constants, map failures to events, restore saved
 * values from list slots, build a gradient circle, detach a renderer view, or register an event.
 * Any variant outside 0 to 14 treats the argument as a function taking a String.
 */
package unnamed

import com.ralvevan.facerrel.renderer.WatchfaceRendererHostView
import kotlin.math.cos
import kotlin.math.sin

class ComposeCallbackDispatcher(private val variant: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                return Unit
            }
            1 -> {
                return null
            }
            2 -> {
                p1 as CacheDrawScope
                val angle = Math.toRadians(154.8015157168561)
                val dirX = sin(angle).toFloat()
                val dirY = -cos(angle).toFloat()

                // The bar length projects width and height onto the unit direction; for a 100 by
                // 100 size and a direction of (0.6, 0.8) it gives 60 + 80 = 140.
                val barLength =
                    with(p1) { (this.size.width * dirX) + (this.size.height * dirY) }

                // Half the bar lies on each side of the centre, so the gradient's start and end
                // are symmetric about the middle of the area.
                val halfX = dirX * barLength / 2f
                val halfY = dirY * barLength / 2f
                val brush = Brush.linearGradient(
                    0.1258f to Color(0xFF2BADE3),
                    0.6871f to Color(0xFF913DE0),
                    start = Offset(
                        p1.size.width / 2f - halfX,
                        p1.size.height / 2f - halfY
                    ),
                    end = Offset(
                        p1.size.width / 2f + halfX,
                        p1.size.height / 2f + halfY
                    ),
                )

                return p1.onDrawBehind {
                    // The radius is half the width, so the disc spans the full width of the area.
                    drawCircle(
                        brush = brush,
                        radius = size.width.div(2)
                    )
                }
            }
            3 -> {
                p1 as WatchfaceRendererHostView
                val skin = HandoffManager.Companion.pendingTarget
                // The pending target is cleared only when its view reference is this exact view,
                // compared by identity, so a target held for another view is left alone.
                if (skin?.hostViewRef?.get() === p1) {
                    skin?.hostViewRef = null
                    skin?.skin = null
                }
                // The status callback is dropped in every case, whether or not a pending target
                // matched.
                p1.onStatus = null
                return Unit
            }
            4 -> {
                // The Long is only cast, so a non-Long argument still throws.
                p1 as Long
                return Unit
            }
            5 -> {
                return true
            }
            6 -> {
                p1 as Int
                // The index is ignored, so every item gets the same key.
                return "storefront_list_shimmer"
            }
            7 -> {
                p1 as Failure
                return GetWatchfaceWristSelfiesUseCase.Companion.Idle
            }
            8 -> {
                p1 as Failure
                // Comment-creation failures map to the post-failure event, and every other failure
                // is treated as needing a login.
                return when (p1) {
                    is WristSelfieRemoteSource.CommentCreationException -> WristSelfieCommentPoster.Event.CommentPostFailureEvent
                    else -> WristSelfieCommentPoster.Event.LoginNeededEvent
                }
            }
            9 -> {
                p1 as Pair<*, *>
                val second = p1.second as CharSequence
                // A blank second element throws IllegalStateException; otherwise the pair is
                // returned unchanged.
                if (second.isBlank() || second.length == 0) {
                    throw IllegalStateException()
                }
                return p1
            }
            10 -> {
                p1 as List<Any?>
                // Slot 0 holds the text and slot 1 the ranges; false or null in slot 1 means no
                // ranges, while a null text makes the !! throw.
                val rangesItem = p1[1]
                val rangesSaver = Savers.rangesSaver
                val ranges = if (rangesItem == false || rangesItem == null) null
                else (rangesSaver.restore as (Any) -> Any?).invoke(rangesItem) as List<*>?
                val textItem = p1[0]
                val text = if (textItem != null) textItem as String else null
                return AnnotatedText(ranges, text!!)
            }
            11 -> {
                p1 as Int
                return FontWeightAttr(p1)
            }
            12 -> {
                p1 as List<Any?>
                // Slots 0 to 8 follow the ParagraphValues order. Alignment, direction, unit, line
                // break and hyphens must restore to non-null or their !! throws, while indent,
                // platform style, line height and motion may be absent.
                val alignmentItem = p1[0]
                val alignment = if (alignmentItem != null) {
                    Savers.alignmentSaver.restore.invoke(alignmentItem) as AlignmentValue?
                } else {
                    null
                }
                val alignmentCode = alignment!!.value
                val directionItem = p1[1]
                val direction = if (directionItem != null) {
                    Savers.directionSaver.restore.invoke(directionItem) as DirectionValue?
                } else {
                    null
                }
                val directionCode = direction!!.value
                val unitItem = p1[2]
                val unit = if (unitItem != null) {
                    Savers.unitSaver.restore.invoke(unitItem) as UnitValue?
                } else {
                    null
                }
                val packedUnit = unit!!.value
                val indentItem = p1[3]
                // In the optional slots, false and null both mean absent, so the saver's restore
                // runs only on a real stored value.
                val indent = if (indentItem == false || indentItem == null) null
                else (Savers.indentSaver.restore as (Any) -> Any?).invoke(indentItem) as IndentValue?
                val platformItem = p1[4]
                val platformStyle = if (platformItem == false || platformItem == null) null
                else (StyleSavers.platformStyleSaver.restore as (Any) -> Any?).invoke(platformItem) as PlatformStyleValue?
                val lineHeightItem = p1[5]
                val lineHeight = if (lineHeightItem == false || lineHeightItem == null) null
                else (Savers.lineHeightSaver.restore as (Any) -> Any?).invoke(lineHeightItem) as LineHeightValue?
                val lineBreakItem = p1[6]
                val lineBreak = if (lineBreakItem == false || lineBreakItem == null) {
                    null
                } else {
                    (StyleSavers.lineBreakSaver.restore as (Any) -> Any?).invoke(lineBreakItem) as LineBreakValue?
                }
                val lineBreakCode = lineBreak!!.value
                val hyphensItem = p1[7]
                val hyphens = if (hyphensItem != null) {
                    Savers.hyphensSaver.restore.invoke(hyphensItem) as HyphensValue?
                } else {
                    null
                }
                val hyphensCode = hyphens!!.value
                val motionItem = p1[8]
                val motion = if (motionItem != false && motionItem != null) {
                    (StyleSavers.motionSaver.restore as (Any) -> Any?).invoke(motionItem) as MotionValue?
                } else {
                    null
                }
                // The required fields are passed as their unwrapped codes, and the optional ones
                // as whole objects or null.
                return ParagraphValues(
                    alignmentCode,
                    directionCode,
                    packedUnit,
                    indent,
                    platformStyle,
                    lineHeight,
                    lineBreakCode,
                    hyphensCode,
                    motion
                )
            }
            13 -> {
                p1 as SubscriptionEvent
                EventRegistry.Companion.registry.value.add(p1, EventRegistry.Companion.source, null)
                return Unit
            }
            14 -> {
                p1 as Boolean
                return UserAppStateValue.BooleanValue(
                    key = "didShowLiteDrawerMenu",
                    value = p1,
                )
            }
            else -> {
                // Every other variant calls the given function with a fixed key and ignores its
                // result.
                p1 as (String) -> Any?
                p1.invoke("WatchfaceFavorites")
                return Unit
            }
        }
    }
}
