/*
 * Adds nothing to ContextHolderBase; the context goes straight through.
 */
package unnamed

import android.content.Context

class ContextHolderView(context: Context) : ContextHolderBase(context)
