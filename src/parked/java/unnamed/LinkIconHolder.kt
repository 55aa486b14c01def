/*
 * Builds a 24 by 24 vector icon the first time linkIcon is read and keeps it in cachedIcon, so
 * every later read returns that same ImageVector instead of building the path again.
 */
package unnamed

object LinkIconHolder {
    /**
     * Null until linkIcon is first read; after that it is set and nothing here clears it.
     */
    private var cachedIcon: ImageVector? = null

    val linkIcon: ImageVector get() {
        // Every read after the first returns here without touching the path builder.
        if (cachedIcon != null) return cachedIcon!!
        // The viewport equals the 24 dp default size, so one path unit is one dp when drawn at
        // default size.
        cachedIcon = ImageVector.Builder(
            name = "Filled.Link",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24f,
            viewportHeight = 24f,
            autoMirror = false
        ).addPath(
            pathData = PathBuilder().apply {
                // First of three subpaths, each opened by moveTo and ended by close(); the single
                // black fill below covers all three.
                moveTo(3.9f, 12.0f)
                relativeCurveToRelative(0.0f, -1.71f, 1.39f, -3.1f, 3.1f, -3.1f)
                relativeHorizontalLineToRelative(4.0f)
                lineTo(11.0f, 7.0f)
                lineTo(7.0f, 7.0f)
                relativeCurveToRelative(-2.76f, 0.0f, -5.0f, 2.24f, -5.0f, 5.0f)
                relativeQuadToRelative(2.24f, 5.0f, 5.0f, 5.0f)
                relativeHorizontalLineToRelative(4.0f)
                relativeVerticalLineToRelative(-1.9f)
                lineTo(7.0f, 15.1f)
                relativeCurveToRelative(-1.71f, 0.0f, -3.1f, -1.39f, -3.1f, -3.1f)
                close()
                moveTo(8.0f, 13.0f)
                relativeHorizontalLineToRelative(8.0f)
                relativeVerticalLineToRelative(-2.0f)
                lineTo(8.0f, 11.0f)
                relativeVerticalLineToRelative(2.0f)
                close()
                moveTo(17.0f, 7.0f)
                relativeHorizontalLineToRelative(-4.0f)
                relativeVerticalLineToRelative(1.9f)
                relativeHorizontalLineToRelative(4.0f)
                relativeCurveToRelative(1.71f, 0.0f, 3.1f, 1.39f, 3.1f, 3.1f)
                relativeQuadToRelative(-1.39f, 3.1f, -3.1f, 3.1f)
                relativeHorizontalLineToRelative(-4.0f)
                lineTo(13.0f, 17.0f)
                relativeHorizontalLineToRelative(4.0f)
                relativeCurveToRelative(2.76f, 0.0f, 5.0f, -2.24f, 5.0f, -5.0f)
                relativeQuadToRelative(-2.24f, -5.0f, -5.0f, -5.0f)
                close()
            }.nodes,
            fill = SolidColor(Color2.Black)
        ).build()
        // Cannot be null here, because the assignment just above has set it.
        return cachedIcon!!
    }
}
