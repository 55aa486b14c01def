/*
 * Holds one drawable resource ID as a value compared by content.
 */
package unnamed

import androidx.annotation.DrawableRes

data class ImageResource(@DrawableRes val drawableResId: Int)
