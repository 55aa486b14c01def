/*
 * Base for context providers that keeps the Android Context it was constructed with.
 */
package unnamed

import android.content.Context

abstract class ContextHolderBase(context: Context) : ContextProvider {
    val context: Context = context
}
