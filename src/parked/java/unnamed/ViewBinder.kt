package unnamed

import android.view.View

fun interface ViewBinder {

    /**
     * Creates a [FragmentRefresher] for the given view.
     */
    fun createFor(view: View): FragmentRefresher

    companion object {

        /**
         * A single shared instance, created once with the companion object.
         */
        val DEFAULT: DefaultViewBinder = DefaultViewBinder()
    }
}
