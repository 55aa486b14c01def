package syncing

import android.app.Activity
import androidx.fragment.app.Fragment
import com.ralvevan.facerrel.lib.engine.theme.AsyncThemeConfiguration
import themecolors.ThemeColor

/**
 * A colour was chosen for a face's theme: it is kept as the face's theme property value (the
 * setting that the face's renderer reads) and the theme screen closes.
 */
class ColorSelectionCallback(private val fragment: Fragment, @Suppress("UNUSED_PARAMETER") kind: Int) {

    fun onColorSelected(watchfaceId: String, color: ThemeColor) {
        val context = fragment.context ?: return
        AsyncThemeConfiguration(context, watchfaceId).setPropertyValue(color.propertyId, color.value)
        fragment.activity?.apply {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
