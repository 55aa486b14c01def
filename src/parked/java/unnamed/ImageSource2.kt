/*
 * Distinguishes images shipped as bundled resources from images loaded from a URL resource. Each
 * case is a subclass with value-style equality, hashing and text form.
 */
package unnamed

internal sealed class ImageSource2 {

    class Bundled(
        val imageResource: ImageResource
    ) : ImageSource2() {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Bundled) {
                return false
            }
            return imageResource == other.imageResource
        }

        /**
         * The hash comes from the resource id alone.
         */
        override fun hashCode(): Int {
            return imageResource.id.hashCode()
        }

        override fun toString(): String {
            return "Bundled(imageResource=$imageResource)"
        }
    }

    class Remote(
        val resource: UrlResource
    ) : ImageSource2() {
        /**
         * Two Remote sources are equal when their resources are equal. A Bundled is never equal to
         * a Remote, because each equals checks its own subclass.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Remote) {
                return false
            }
            return resource == other.resource
        }

        override fun hashCode(): Int {
            return resource.hashCode()
        }

        override fun toString(): String {
            return "Remote(resource=$resource)"
        }
    }
}
