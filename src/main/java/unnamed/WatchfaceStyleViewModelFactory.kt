/*
 * Builds a WatchfaceStyleViewModel from the face id, render environment, colour cache and
 * application it was given, whatever model class is asked for, so the unchecked cast in create
 * holds only when that class is requested.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment

/** Makes the customise panel's [WatchfaceStyleViewModel] for one face. */
class WatchfaceStyleViewModelFactory(
    private val watchfaceId: String,
    private val environment: RenderEnvironment,
    private val generatedColorCache: GeneratedColorCache,
    private val application: Application
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        WatchfaceStyleViewModel(watchfaceId, environment, generatedColorCache, application) as T
}
