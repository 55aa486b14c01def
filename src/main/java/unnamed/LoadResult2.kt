/*
 * Models a load outcome as a plain Failure, or as a success or failure carrying a Uri.
 */
package unnamed

import android.net.Uri

sealed class LoadResult2 {

    class Failure : LoadResult2 {

        constructor()

        constructor(causeMessage: String)
    }

    sealed class UriResult(@JvmField val uri: Uri) : LoadResult2() {

        class UriSuccess(uri: Uri) : UriResult(uri)

        class UriFailure(uri: Uri) : UriResult(uri)
    }
}
