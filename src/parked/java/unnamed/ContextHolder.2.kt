/*
 * Base for RecyclerAdapterItem types that keep an Android Context for subclasses.
 */
package unnamed

import android.content.Context

abstract class ContextHolder(val context: Context) : RecyclerAdapterItem
