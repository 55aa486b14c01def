package themecolors

import android.content.Context
import capabilities.WatchfaceCapabilities
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import flow.FlowControl

/**
 * Delivers the colours that a face's theme offers (the options of its colour property), as the
 * face's renderer declared them; none for a face that is not the one rendered.
 */
class ThemeColorFlowController(@Suppress("UNUSED_PARAMETER") context: Context, private val watchfaceId: String) : FlowControl() {

    override fun start() {
        val capabilities = WatchfaceCapabilities.current
        val property = capabilities.themeProperties.takeIf { capabilities.watchfaceId == watchfaceId }
            ?.firstOrNull { it.type == ThemeProperty.Type.COLOR }
        deliver(property?.options?.map { ThemeColor(property.id, it.value, it.isDefault) } ?: emptyList<ThemeColor>())
    }
}

/** One colour of a face's theme: the property it sets and the value it sets it to. */
data class ThemeColor(val propertyId: String, val value: String, val isDefault: Boolean) {
    /** The colour as an ARGB int (the value is an int or a #RRGGBB text). */
    val argb: Int
        get() = value.toIntOrNull() ?: android.graphics.Color.parseColor(value)
}
