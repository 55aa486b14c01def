package unnamed

import android.net.Uri

/** A user's photo, by its address. */
class PhotoFile(val value: Uri)
