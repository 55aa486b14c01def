/*
 * Looks up string and plural resources by name at runtime through getIdentifier in the app's own
 * package. When no resource of that name exists, getIdentifier returns 0 and each method returns
 * the name itself instead of throwing.
 */
package unnamed

import android.content.Context

class AndroidStringResolver(private val context: Context) : StringResourceResolver {
    override fun get(id: String): String {
        val identifier = context.resources.getIdentifier(id, "string", context.packageName)
        if (identifier == 0) {
            return id
        }
        return context.getString(identifier)
    }

    override fun getString2(id: String, vararg formatArgs: Any): String {
        val identifier = context.resources.getIdentifier(id, "string", context.packageName)
        if (identifier == 0) {
            return id
        }
        return context.resources.getString(identifier, *formatArgs)
    }

    override fun getQuantityString2(quantity: Int, id: String): String {
        val identifier = context.resources.getIdentifier(id, "plurals", context.packageName)
        if (identifier == 0) {
            return id
        }
        // The quantity is passed twice, once to pick the plural form and once as the format
        // argument, so a pattern such as %d items shows the count.
        return context.resources.getQuantityString(identifier, quantity, quantity)
    }
}
