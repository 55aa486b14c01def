/*
 * Defines the face's settings rows as ConfigBinder subclasses, each with a title string resource
 * and the presenter that handles its tap. The base class shows a value line only when valueText is
 * non-empty, and most rows keep its default, value.toString(). The complication row takes its
 * value text from one presenter and sends taps to another. The more-indicator row opens
 * ComplicationSelectorActivity directly.
 */
package binders

import android.content.Intent
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.ui.activity.ComplicationSelectorActivity
import pickers.AudioPresenter
import pickers.MorePresenter
import pickers.TimeFormatPresenter
import settings.ComplicationPresenter
import settings.ComplicationSlotPresenter
import settings.UnitsSystemPresenter
import toggles.PowerSavingPresenter
import toggles.ThemePresenter

/** The face's complication slots; a tap chooses what a slot shows. */
class ComplicationConfigBinder(
    private val complicationPresenter: ComplicationPresenter,
    slotPresenter: ComplicationSlotPresenter,
) : ConfigBinder(R.string.setting_complications, slotPresenter) {
    /**
     * The text comes from complicationPresenter, while taps go to slotPresenter; a null or empty
     * description hides the value line.
     */
    override fun valueText(value: Any?): CharSequence? = complicationPresenter.describe(value)
}

/** Says that the face has more slots than the one the row chooses for; a tap lists them all to choose for each. */
class MoreIndicatorBinder : ConfigBinder(R.string.setting_more_complications, ConfigPresenter { view ->
    view.context.startActivity(Intent(view.context, ComplicationSelectorActivity::class.java))
})

class ThemeConfigBinder(presenter: ThemePresenter) : ConfigBinder(R.string.setting_theme_color, presenter) {
    // Always null, so the value line is GONE and the row shows only its title, whatever value is
    // bound.
    override fun valueText(value: Any?): CharSequence? = null
}

/**
 * This row and the next three keep the default valueText, so a null value hides the value line.
 */
class PowerSavingBinder(presenter: PowerSavingPresenter) : ConfigBinder(R.string.setting_always_on, presenter)

class UnitSystemBinder(presenter: UnitsSystemPresenter) : ConfigBinder(R.string.settings_unit_mode_title, presenter)

class TimeFormatBinder(presenter: TimeFormatPresenter) : ConfigBinder(R.string.settings_hour_mode_title, presenter)

class AudioConfigBinder(presenter: AudioPresenter) : ConfigBinder(R.string.settings_audio_enabled_title, presenter)

class MoreInfoBinder(presenter: MorePresenter) : ConfigBinder(R.string.setting_more_info, presenter) {
    /**
     * Like the theme row, this row shows a title only.
     */
    override fun valueText(value: Any?): CharSequence? = null
}
