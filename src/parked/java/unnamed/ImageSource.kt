/*
 * Sealed choice of image: an Int drawable resource or an imageVector.
 */
package unnamed

sealed interface ImageSource {

    data class Drawable(val resource: Int) : ImageSource

    data class Material(val imageVector: A81) : ImageSource
}
