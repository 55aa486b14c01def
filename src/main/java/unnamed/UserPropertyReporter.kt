package unnamed

import com.ralvevan.facerrel.App

/**
 * Sets one user property of the analytics (its name and value as text; no value clears it).
 */
class UserPropertyReporter {

    fun trackUserProperty(property: ValueProvider2) {
        AnalyticsTracker.getInstance(App.getInstance()).setUserProperty(property.name, property.value?.toString())
    }
}
