/*
 * Subclasses ApiContext2 with a single Context and adds no members.
 */
package unnamed

import android.content.Context

class ContextAwareView(context: Context) : ApiContext2(context)
