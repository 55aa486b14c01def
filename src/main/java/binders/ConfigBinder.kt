package binders

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.ralvevan.facerrel.R

/**
 * Draws one row of the face's settings: its title and its value, and hands a tap to the row's
 * presenter.
 */
abstract class ConfigBinder(@StringRes private val titleRes: Int, private val presenter: ConfigPresenter?) {

    open fun createView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.item_watchface_setting, parent, false)

    open fun bind(view: View, value: Any?) {
        view.findViewById<TextView>(R.id.setting_title).text = titleText(view.context, value)
        val valueView = view.findViewById<TextView>(R.id.setting_value)
        val text = valueText(value)
        valueView.text = text
        valueView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
        val presenter = presenter
        if (presenter != null) {
            view.setOnClickListener { presenter.onClick(it) }
        } else {
            view.setOnClickListener(null)
            view.isClickable = false
        }
    }

    /** The row's title. */
    open fun titleText(context: Context, value: Any?): CharSequence = context.getString(titleRes)

    /** The value as the row shows it. */
    open fun valueText(value: Any?): CharSequence? = value?.toString()
}

/** What a tap on a settings row does. */
fun interface ConfigPresenter {
    fun onClick(view: View)
}
