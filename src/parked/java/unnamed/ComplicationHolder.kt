/*
 * Caches the latest data for one complication id as an ActionItem built by
 * WearComplicationAdapter. Updates replace the cached item under the holder's own monitor, and
 * null data clears it. getValue reads the item under the same monitor, so recycle refreshes
 * whichever item was stored last.
 */
package unnamed

import android.content.Context
import android.support.wearable.complications.ComplicationData
import android.support.wearable.complications.ComplicationProviderInfo
import android.util.Log
import androidx.annotation.NonNull

class ComplicationHolder(
	@JvmField val complicationId: Int,
	@NonNull host: ComplicationHost,
	@JvmField val settings: ShapeSettings?,
) : ComplicationListener {
	@JvmField
	var cachedComplication: ActionItem? = null

	override fun getComplicationId(): Int {
		return complicationId
	}

	override fun recycle(@NonNull context: Context) {
		val opt: ActionItem? = getValue()
		if (opt != null) {
			System.currentTimeMillis()
			opt.refresh()
		}
	}

	override fun onComplicationUpdate(@NonNull context: Context, data: ComplicationData?) {
		if (data == null) {
			Log.w(ComplicationHolder::class.java.simpleName,
			            "Complication data for id " + this.complicationId + " is null!")
			synchronized(this) { this.cachedComplication = null }
			return
		}
		// Missing settings counts as round, and only a SQUARE shape gives false; for example, null
		// settings gives true.
		val isRoundWatch: Boolean = settings == null || settings.shape != DisplayShape.SQUARE
		val wearComplicationAdapter = WearComplicationAdapter(context, data, isRoundWatch)
		synchronized(this) { this.cachedComplication = wearComplicationAdapter }
		wearComplicationAdapter.getText()
		wearComplicationAdapter.getValue()
		wearComplicationAdapter.getTitle()
	}

	override fun onComplicationProviderChanged(info: ComplicationProviderInfo?) {
		synchronized(this) {
			if (info != null) {
				val text: String? = info.b
			}
		}
	}

	override fun getValue(): ActionItem? {
		synchronized(this) { return cachedComplication }
	}
}
