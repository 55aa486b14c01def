/*
 * Builds a filled left-pointing arrow vector on the first call, caches it in arrowBackIcon and
 * returns that cached instance on later calls.
 */
package unnamed

/**
 * Auto-mirrored filled "arrow back" icon, built once and cached.
 */
object ArrowBackIcon {

	private var arrowBackIcon: ImageVector? = null

	fun getArrowBackIcon(): ImageVector {
		val cachedImage = arrowBackIcon
		if (cachedImage != null) {
			return cachedImage
		}

		return ImageVector.Builder(
			name = "AutoMirrored.Filled.ArrowBack",
			defaultWidth = 24f,
			defaultHeight = 24f,
			viewportWidth = 24f,
			viewportHeight = 24f,
			autoMirror = true
		).apply {
			addPath(
				pathData = PathBuilder().apply {
					// Traces one outline: shaft top from x 20 to 7.83, up the head to (12, 4), the
					// tip at (4, 12), down to (12, 20), then back to the shaft bottom at y 13 and
					// right to x 20.
					moveTo(x = 20f, y = 11f)
					horizontalLineTo(x = 7.83f)
					lineToRelative(dx = 5.59f, dy = -5.59f)
					lineTo(x = 12f, y = 4f)
					lineToRelative(dx = -8f, dy = 8f)
					lineToRelative(dx = 8f, dy = 8f)
					lineToRelative(dx = 1.41f, dy = -1.41f)
					lineTo(x = 7.83f, y = 13f)
					horizontalLineTo(x = 20f)
					verticalLineToRelative(dy = -2f)
					close()
				}.nodes,
				fill = SolidColor(color = Color2.Black)
			)
		}.build().also { icon ->
			arrowBackIcon = icon
		}
	}
}
