package aboutrows

import android.content.Context
import binders.ConfigBinder
import binders.ConfigPresenter

/** The about screen's heading row: its value is the heading. */
class HeaderRowBinder(@Suppress("UNUSED_PARAMETER") level: Int) : ConfigBinder(0, null) {
    override fun titleText(context: Context, value: Any?): CharSequence = value?.toString() ?: ""

    override fun valueText(value: Any?): CharSequence? = null
}

/** An about screen row: [title] over its value; a tap goes to [listener], if any. */
class TitledRowBinder(private val title: String, listener: ConfigPresenter? = null) : ConfigBinder(0, listener) {
    override fun titleText(context: Context, value: Any?): CharSequence = title
}
