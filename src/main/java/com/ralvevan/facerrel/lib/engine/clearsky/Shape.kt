package com.ralvevan.facerrel.lib.engine.clearsky

/**
 * The shapes a face layer can draw; polygons carry their number of sides.
 */
enum class Shape(val sides: Int) {
    CIRCLE(0),
    LINE(2),
    TRIANGLE(3),
    RECTANGLE(4),
    PENTAGON(5),
    HEXAGON(6),
    SEPTAGON(7),
    OCTAGON(8),
    ARC(0);

    companion object {
        /** The polygon with the given number of sides; TRIANGLE for any count outside 2..8. */
        @JvmStatic
        fun withSides(sides: Int): Shape =
            values().firstOrNull { it.sides == sides && it != CIRCLE && it != ARC } ?: TRIANGLE
    }
}
