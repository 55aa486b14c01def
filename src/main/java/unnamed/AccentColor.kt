package unnamed

/** A storefront or section accent colour as 0-255 channels (opaque unless a is given). */
data class AccentColor(val r: Int, val g: Int, val b: Int, val a: Int = 255)
