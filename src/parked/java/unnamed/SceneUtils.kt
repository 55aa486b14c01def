/*
 * Static helpers on the companion rethrow an exception through a copier, convert shape-group trees
 * into node groups, list running processes sharing the app's uid, interleave two strings and build
 * a remembered vector painter. rememberLayerState uses convertNodes to build its root node, then
 * caches the painter in the composer under a key packed from spec and density.
 */
package unnamed

import android.app.ActivityManager
import android.content.Context

/**
 * Instances always report null headers and the restore key "transactions_restored".
 */
class SceneUtils : NodeHolder, Labeled {
    override val headers: Map<*, *>?
        get() = null
    override val restoreKey: String
        get() = "transactions_restored"

    companion object {

        @JvmField
        val INSTANCE = SceneUtils()

        /**
         * Always ends by throwing: it asks ThrowableCopier for a copy of e, passing e as both
         * arguments, and throws that copy, or e itself when copying throws or returns null.
         */
        @JvmStatic
        fun rethrowSuppressed(e: Throwable) {
            val e2 = try {
                ThrowableCopier.copyException(e, e)
            } catch (ignored: Throwable) {
                null
            }
            throw e2 ?: e
        }

        /**
         * A separate object from INSTANCE, so reference comparisons between the two are false.
         */
        @JvmField
        val DEFAULT_INSTANCE = SceneUtils()



        /**
         * Mirrors source's children into target by inserting each converted child at its own index
         * r. Children that are neither PathStyle nor ShapeGroup add nothing.
         */
        @JvmStatic
        fun convertNodes(target: NodeGroup, source: ShapeGroup) {
            for (r in source.children.indices) {
                when (val n = source.children[r]) {
                    is PathStyle -> {
                        // Each PathStyle property is copied onto a new BoxMeasurer, with
                        // invalidate() after every write; dash, join and miter writes also raise
                        // strokeDirty, and the two trim offsets and trim fraction raise trimDirty.
                        val stroke = BoxMeasurer()
                        stroke.segments = n.segments
                        stroke.segmentsDirty = true
                        stroke.invalidate()
                        stroke.shape.setCount(n.count)
                        stroke.invalidate()
                        stroke.invalidate()
                        stroke.brush = n.brush
                        stroke.invalidate()
                        stroke.strokeWidth = n.strokeWidth
                        stroke.invalidate()
                        stroke.fillBrush = n.fillBrush
                        stroke.invalidate()
                        stroke.fillAlpha = n.fillAlpha
                        stroke.invalidate()
                        stroke.dashOffset = n.dashOffset
                        stroke.strokeDirty = true
                        stroke.invalidate()
                        stroke.dashCount = n.dashCount
                        stroke.strokeDirty = true
                        stroke.invalidate()
                        stroke.joinStyle = n.joinStyle
                        stroke.strokeDirty = true
                        stroke.invalidate()
                        stroke.miterLimit = n.miterLimit
                        stroke.strokeDirty = true
                        stroke.invalidate()
                        stroke.startOffset = n.startOffset
                        stroke.trimDirty = true
                        stroke.invalidate()
                        stroke.endOffset = n.endOffset
                        stroke.trimDirty = true
                        stroke.invalidate()
                        stroke.trimFraction = n.trimFraction
                        stroke.trimDirty = true
                        stroke.invalidate()

                        target.insertAt(r, stroke)
                    }

                    is ShapeGroup -> {
                        // Group fields map onto a new NodeGroup the same way: the name write only
                        // invalidates, the seven edge, pivot and rotation writes raise
                        // transformDirty, and shapes raises shapesDirty.
                        val subNode = NodeGroup()
                        subNode.name = n.name
                        subNode.invalidate()
                        subNode.left = n.left
                        subNode.transformDirty = true
                        subNode.invalidate()
                        subNode.bottom = n.bottom
                        subNode.transformDirty = true
                        subNode.invalidate()
                        subNode.pivotX = n.pivotX
                        subNode.transformDirty = true
                        subNode.invalidate()
                        subNode.pivotY = n.pivotY
                        subNode.transformDirty = true
                        subNode.invalidate()
                        subNode.rotation = n.rotation
                        subNode.transformDirty = true
                        subNode.invalidate()
                        subNode.top = n.top
                        subNode.transformDirty = true
                        subNode.invalidate()
                        subNode.right = n.right
                        subNode.transformDirty = true
                        subNode.invalidate()
                        subNode.shapes = n.shapes
                        subNode.shapesDirty = true
                        subNode.invalidate()
                        // The subtree is converted before subNode is inserted, so each group joins
                        // target with its own children already filled in; recursion depth follows
                        // source's nesting depth.
                        subNode.let { convertNodes(it, n) }
                        target.insertAt(r, subNode)
                    }
                }
            }
        }

        /**
         * Each result holds pid, importance, name and whether that name equals the app's own
         * process name.
         */
        @JvmStatic
        fun getSameUidProcesses(context: Context): ArrayList<ProcessInfo> {
            val myUid = context.applicationInfo.uid
            val myProcessName = context.applicationInfo.processName

            // A missing ActivityManager or a null process list gives an empty result; null entries
            // are dropped before the uid filter.
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            val processes = am?.runningAppProcesses.orEmpty().filterNotNull()
                .filter { it.uid == myUid }

            // The output list is pre-sized to the filtered count and keeps the returned order.
            return processes.mapTo(ArrayList(processes.size)) {
                ProcessInfo(
                    it.pid,
                    it.importance,
                    it.processName,
                    it.processName == myProcessName
                )
            }
        }

        @JvmStatic
        fun interleave(s1: String, s2: String): String {
            /**
             * Given s1 and s2 where s1 is as long as s2 or one character longer, the method
             * constructs a new String with alternate characters of s1 and s2.
             */
            val lengthDifference = s1.length - s2.length
            // Only equal lengths or s1 exactly one longer pass; "ab" with "abc", or "abcd" with
            // "ab", throws.
            if (lengthDifference < 0 || lengthDifference> 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val mergedLength = s1.length + s2.length
            val mergedString = StringBuilder(mergedLength)

            // For s1 "abc" and s2 "xy" the loop appends a, x, b, y, c to give "axbyc"; the length
            // check skips the missing partner of s1's last character.
            for (index in s1.indices) {
                mergedString.append(s1[index])
                if(s2.length > index)
                    mergedString.append(s2[index])
            }

            return mergedString.toString()
        }

        /**
         * Returns the painter remembered at this composer position, rebuilding it only when
         * cacheKey changed or the slot still holds the EMPTY sentinel.
         */
        @JvmStatic
        fun rememberLayerState(spec: VectorSpec, composer: UiComposer): VectorImagePainter {
            val density = composer.consume(UiLocals.localDensity) as DensityScale
            // Cache key packs the spec key and the density into one long.
            val cacheKey = (spec.cacheKey.toRawBits().toLong() shl 32) or
                (density.density.toRawBits().toLong() and 0xffffffffL)
            val changed = composer.changed(cacheKey)
            var cached = composer.rememberedValue()
            if (changed || cached === UiComposer.Sentinels.EMPTY) {
                val rootN = NodeGroup()
                convertNodes(rootN, spec.root)
                // The default pixel size is packed with width bits high and height bits low, the
                // same layout as cacheKey.
                val defaultWidthPx = density.toPx(spec.defaultWidth)
                val defaultHeightPx = density.toPx(spec.defaultHeight)
                val intrinsicSize = (defaultWidthPx.toRawBits().toLong() shl 32) or
                    (defaultHeightPx.toRawBits().toLong() and 0xffffffffL)

                // A NaN viewport dimension falls back to the matching pixel size unpacked from
                // intrinsicSize.
                val viewportWidth = if (spec.viewportWidth.isNaN())
                    Float.fromBits((intrinsicSize shr 32).toInt()) else spec.viewportWidth
                val viewportHeight = if (spec.viewportHeight.isNaN())
                    Float.fromBits((intrinsicSize and 0xffffffffL).toInt()) else spec.viewportHeight
                val containerSize = (viewportWidth.toRawBits().toLong() shl 32) or
                    (viewportHeight.toRawBits().toLong() and 0xffffffffL)

                val vectorPainter = VectorImagePainter(rootN)
                val color = spec.tintColor
                // A tintColor of exactly 16L gives no tint; any other value is wrapped with the
                // spec's tint mode.
                val tint = if (color != 16L) ColorRef(color, spec.tintMode) else null
                vectorPainter.size.value = PackedSize(intrinsicSize)
                vectorPainter.autoMirror.value = spec.autoMirror

                val node = vectorPainter.painterNode
                node.renderingProperties.value = tint
                node.renderingSize.value = PackedSize(containerSize)
                node.blendMode = spec.blendMode

                // Storing the painter lets later compositions with the same key skip rebuilding
                // the node tree.
                composer.updateRememberedValue(vectorPainter)
                cached = vectorPainter
            }
            return cached as VectorImagePainter
        }
    }
}
