/*
 * One listener object serves three callbacks, and each casts target to the type it needs, so a
 * mismatched target throws ClassCastException. Refresh reloads the store. The preference click
 * clears and reinitializes the watch face cache and resets content settings. c forwards a non-null
 * image or reports a capture error.
 */
import android.widget.Toast
import androidx.camera.core.ImageCaptureException
import androidx.preference.Preference
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.ralvevan.facerrel.ui.fragments.FeaturedStoreFragment
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

/**
 * Shared listener for store refresh, the settings reset preference and latest-image events
 */
class WeatherRefreshListener(val target: Any) : SwipeRefreshLayout.OnRefreshListener, Preference.OnPreferenceClickListener, Dg1.a {
    override fun onRefresh() {
        target as FeaturedStoreFragment
        target.refreshStore(true)
    }

    override fun onPreferenceClick(it: Preference): Boolean {
        val target = target as SettingsFragment
        val resetter = ContentSettingsResetter(target.M())
        val cache = WatchfaceCache2.getInstance()
        val context = target.M()
        cache.items.clear()
        cache.initialize(context)
        resetter.reset(resetter.context.contentResolver, 0)
        Toast.makeText(target.M(), R.string.settings_reset_success, Toast.LENGTH_SHORT).show()
        // Returning true marks the click as handled.
        return true
    }

    override fun c(image: Dg1) {
        val fetcher = target as ImageCaptureController
        try {
            val latest = image.j()
            if (latest != null) {
                fetcher.handleImage(latest)
            } else {
                // With no pending request there is nothing to report, so the method returns
                // silently.
                val request = fetcher.request ?: return
                val exception = ImageCaptureException("Failed to acquire latest image", null)
                fetcher.reportError(
                    ImageCaptureError(request.id, exception)
                )
            }
        } catch (e: IllegalStateException  ) {
            val request = fetcher.request ?: return
            val exception = ImageCaptureException("Failed to acquire latest image", e)
            fetcher.reportError(
                ImageCaptureError(request.id, exception)
            )
        }
    }

}
