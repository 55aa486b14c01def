package com.ralvevan.facerrel.lib.complication

/**
 * Describes where a Complication sits and what outline it is drawn in.
 */
interface ComplicationMetadata {
    /** Should return one of {CIRCLE, SQUARE, RECT}. */
    val shape: Shape

    /** Should return a val representing the position of the Complication. */
    val posX: Double

    /** Should return a val representing the position of the Complication. */
    val posY: Double

    /** Should return a val representing the size of the Complication. */
    val sizeX: Double

    /** Should return a val representing the size of the Complication. */
    val sizeY: Double

    /** Enumerates the various shapes that Complications can be rendered within. */
    enum class Shape {
        CIRCLE,
        /**
         * SQUARE is the only shape that ComplicationValueFactory treats differently from the
         * others.
         */
        SQUARE,
        RECT
    }
}
