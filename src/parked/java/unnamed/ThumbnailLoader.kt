/*
 * Loads a watchface thumbnail and reports it to callback. When no usable URL exists, callback is
 * called at once with null, and anything it throws is logged at level 5. Otherwise the shared
 * ThumbnailProvider fetches the URL, and the outcome is passed through an sD1 chain to
 * SafeCallbackInvoker together with the same context, view and watchface.
 */
package unnamed

import android.content.Context
import android.view.View

import com.ralvevan.facerrel.ui.fragments.ThumbnailCallback

class ThumbnailLoader(
    val context: Context?,
    val view: View?,
    val callback: ThumbnailCallback?,
) : Function1<WatchfaceInfo?, Unit?> {
    /**
     * watchface!! throws NullPointerException when invoked with null.
     */
    override operator fun invoke(watchface: WatchfaceInfo?) {
        // The subtitle is used only when getDownloadCount() is greater than the current epoch
        // milliseconds, and the preview URL is used otherwise.
        val thumbnailUrl: String? =
            if (watchface!!.getDownloadCount() > System.currentTimeMillis()) {
                watchface.getSubtitle()
            } else {
                watchface.getPreviewUrl()
            }
        // A null URL, or one that Km3.E returns true for, takes the direct-callback path.
        if (thumbnailUrl == null || Km3.E(thumbnailUrl)) {
            watchface.getId()
            watchface.getName()
            Thread.currentThread().getName()
            // Invoke the callback directly and log anything it throws
            try {
                // callback!! is inside the try, so a null callback is logged instead of being
                // thrown out.
                callback!!.onThumbnailLoaded(context, view, watchface, null)
            } catch (e: Throwable) {
                LogWriter.log(5, "KotlinUtil", "Unable to safeCall callable [$callback]", e)
            }
        } else {
            // ActionRunner2 is given mode 1, and SafeCallbackInvoker receives the same callback,
            // context, view and watchface as the direct path.
            ThumbnailProvider.lazyInstance.value.provide(context, thumbnailUrl)
                .h(Tb.a()).d(
                    sD1(
                        ActionRunner2(
                            SafeCallbackInvoker(
                                callback,
                                context,
                                view,
                                watchface
                            ),
                            1
                        ), eY0.e, eY0.c
                    )
                )
        }
    }
}
