package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph

/**
 * Where a drawn item sits relative to its anchor point; [horizontal] and [vertical] are the
 * fractions (0, 0.5 or 1) of the item's size that lie left of and above the anchor.
 */
enum class Alignment(val horizontal: Float, val vertical: Float) {
    TOP_LEFT(0f, 0f),
    TOP(0.5f, 0f),
    TOP_RIGHT(1f, 0f),
    LEFT(0f, 0.5f),
    CENTER(0.5f, 0.5f),
    RIGHT(1f, 0.5f),
    BOTTOM_LEFT(0f, 1f),
    BOTTOM(0.5f, 1f),
    BOTTOM_RIGHT(1f, 1f);

    /**
     * The fraction of the width to move an item placed for [reference] so that it sits as this
     * alignment says (e.g. CENTER against TOP_LEFT is -0.5).
     */
    fun getAlignScalarX(reference: Alignment): Float = reference.horizontal - horizontal

    /** Like [getAlignScalarX], for the height. */
    fun getAlignScalarY(reference: Alignment): Float = reference.vertical - vertical
}
