package util

import android.widget.ImageView
import target.ViewTarget

/** Shows a face's preview in the daily mix's image view. */
open class PreviewImageTarget(view: ImageView) : ViewTarget(view)
