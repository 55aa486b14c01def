/*
 * Resolves resource names to text at run time. Each method looks the name up with getIdentifier in
 * the app's own package, under the "string" or "plurals" type, and returns the name itself when
 * the lookup yields 0.
 */
package unnamed

import android.content.Context

/** The Localizer of the app: strings and plurals of its resources by their names (an unknown name reads as itself). */
class ContextResourceProvider(private val appContext: Context) : Localizer {
    override fun format(id: String, vararg formatArgs: Any?): String {
        val resId = appContext.resources.getIdentifier(id, "string", appContext.packageName)
        return if (resId != 0) {
            appContext.resources.getString(resId, *formatArgs)
        } else {
            id
        }
    }

    override fun getStringById(count: Int, id: String): String {
        val resId = appContext.resources.getIdentifier(id, "plurals", appContext.packageName)
        return if (resId != 0) {
            // The count both selects the plural form and fills the single format argument, so a
            // pattern like "%d items" gives "3 items" for a count of 3.
            appContext.resources.getQuantityString(resId, count, count)
        } else {
            id
        }
    }

    override fun get(id: String): String {
        val resId = appContext.resources.getIdentifier(id, "string", appContext.packageName)
        return if (resId != 0) {
            appContext.getString(resId)
        } else {
            id
        }
    }
}
