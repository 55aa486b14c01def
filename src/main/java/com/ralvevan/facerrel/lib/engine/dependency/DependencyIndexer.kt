/*
 * Hands out sequential Int keys from one atomic counter starting at DEFAULT_OFFSET. The named keys
 * below take the first values in declaration order when the object initializes, and later callers
 * of getAndIncrement get values past them.
 */
package com.ralvevan.facerrel.lib.engine.dependency

import java.util.concurrent.atomic.AtomicInteger

/**
 * Utility class for generating unique [Int] indices for
 * uniquely managing a set of [Dependency] and
 * [DependencyClient] objects.
 */
object DependencyIndexer {

    /**
     * DEFAULT_OFFSET is a const, so it is already 10000 here despite being declared below.
     */
    private val lastIndex: AtomicInteger = AtomicInteger(DEFAULT_OFFSET)

    /**
     * Atomic get-then-increment, so concurrent callers never receive the same index.
     */
    fun getAndIncrement() = lastIndex.getAndIncrement()

    /**
     * TRANSFORM is 10000, TRANSLATE_X 10001, up to STYLE_SHADER at 10029; reordering these lines
     * changes every value.
     */
    val TRANSFORM = getAndIncrement()
    val TRANSLATE_X = getAndIncrement()
    val TRANSLATE_Y = getAndIncrement()
    val ROTATION = getAndIncrement()
    val SCALE_X = getAndIncrement()
    val SCALE_Y = getAndIncrement()
    val ALIGNMENT = getAndIncrement()
    val SHAPE = getAndIncrement()
    val SPRITE = getAndIncrement()
    val RENDER_MODE_VISIBILITY = getAndIncrement()
    val COLOR = getAndIncrement()
    val ALPHA = getAndIncrement()
    val AMBIENT_COLOR = getAndIncrement()
    val STYLE = getAndIncrement()
    val EFFECT_WEIGHT = getAndIncrement()
    val EFFECT_COLOR = getAndIncrement()
    val STROKE_TYPEFACE = getAndIncrement()
    val TEXT = getAndIncrement()
    val TEXT_SIZE = getAndIncrement()
    val TYPEFACE = getAndIncrement()
    val TEXT_IS_BOUNDED = getAndIncrement()
    val TEXT_MAX_WIDTH = getAndIncrement()
    val INNER_RADIUS = getAndIncrement()
    val OUTER_RADIUS = getAndIncrement()
    val CHART_FILL = getAndIncrement()
    val INTERACTION = getAndIncrement()
    val SOURCE_DRAWABLE = getAndIncrement()
    val SOURCE_TEXTURE = getAndIncrement()
    val SHADER = getAndIncrement()
    val STYLE_SHADER = getAndIncrement()

    /**
     * The first index handed out by the [DependencyIndexer].
     */
    private const val DEFAULT_OFFSET = 10000

}
