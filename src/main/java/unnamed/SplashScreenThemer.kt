package unnamed

import android.content.res.Resources
import android.util.TypedValue

import androidx.core.splashscreen.R

import com.ralvevan.facerrel.ui.activities.MainActivity

/**
 * Holds the activity whose theme is read and then replaced.
 */
open class SplashScreenThemer(val activity: MainActivity) {
    open fun applySplashTheme() {
        val typedValue = TypedValue()
        val theme = activity.theme // Get theme from MainActivity
        // Retrieve splash screen attributes
        theme.resolveAttribute(R.attr.windowSplashScreenBackground, typedValue, true) // Read background color

        // The drawable is read only when the attribute resolves, so resourceId belongs to that
        // attribute.
        if (theme.resolveAttribute(R.attr.windowSplashScreenAnimatedIcon, typedValue, true)) {
            theme.getDrawable(typedValue.resourceId) // Retrieve splash icon drawable
        }

        theme.resolveAttribute(R.attr.splashScreenIconSize, typedValue, true) // Read icon size
        // The same TypedValue is passed on and overwritten by the post-splash lookup.
        applyPostSplashTheme(theme, typedValue) // Apply post-splash theme
    }

    // Applies the post-splash screen theme
    fun applyPostSplashTheme(currentTheme: Resources.Theme, typedValue: TypedValue) {
        // setTheme runs only if the attribute resolves to a non-zero resource; otherwise the
        // current theme stays.
        if (currentTheme.resolveAttribute(R.attr.postSplashScreenTheme, typedValue, true)) {
            val postSplashTheme = typedValue.resourceId // Retrieve post-splash theme resource ID
            if (postSplashTheme != 0) {
                activity.setTheme(postSplashTheme) // Apply post-splash theme
            }
        }
    }
}
