/*
 * Maps nine ComposeStateFactory converters to fixed Float thresholds. Each pixel-based converter
 * gets 1.0, the fraction converter gets 0.01, and both density converters get 0.4. A lookup for
 * any other converter returns null from the map.
 */
package unnamed

object ThresholdDefaults {

    val thresholds : Map<ValueConverter<*, *>, Float> =
        mapOf(
            ComposeStateFactory.pixelConverter to 1.0f,
            ComposeStateFactory.pixelSizeConverter to 1.0f,
            ComposeStateFactory.pixelOffsetConverter to 1.0f,
            ComposeStateFactory.fractionConverter to 0.01f,
            ComposeStateFactory.pixelRectConverter to 1.0f,
            ComposeStateFactory.pixelPointConverter to 1.0f,
            ComposeStateFactory.pixelAreaConverter to 1.0f,
            ComposeStateFactory.densityConverter to 0.4f,
            ComposeStateFactory.densityOffsetConverter to 0.4f
        )

}
