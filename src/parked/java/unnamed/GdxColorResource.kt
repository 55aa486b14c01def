/*
 * Data class pairing a color with its resource type, compared field by field.
 */
package unnamed

data class GdxColorResource(val color: ColorValue, val type: ColorResourceType)
