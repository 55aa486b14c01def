/*
 * Wraps a single ClipData in a holder with a read-only property.
 */
package unnamed

import android.content.ClipData

class ClipDataHolder (
	val clipData: ClipData
)
