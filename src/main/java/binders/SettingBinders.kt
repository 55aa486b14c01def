package binders

import com.ralvevan.facerrel.R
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
    override fun valueText(value: Any?): CharSequence? = complicationPresenter.describe(value)
}

/** Says that the face has more slots than the one the row chooses for. */
class MoreIndicatorBinder : ConfigBinder(R.string.setting_more_complications, null)

class ThemeConfigBinder(presenter: ThemePresenter) : ConfigBinder(R.string.setting_theme_color, presenter) {
    override fun valueText(value: Any?): CharSequence? = null
}

class PowerSavingBinder(presenter: PowerSavingPresenter) : ConfigBinder(R.string.setting_always_on, presenter)

class UnitSystemBinder(presenter: UnitsSystemPresenter) : ConfigBinder(R.string.settings_unit_mode_title, presenter)

class TimeFormatBinder(presenter: TimeFormatPresenter) : ConfigBinder(R.string.settings_hour_mode_title, presenter)

class AudioConfigBinder(presenter: AudioPresenter) : ConfigBinder(R.string.settings_audio_enabled_title, presenter)

class MoreInfoBinder(presenter: MorePresenter) : ConfigBinder(R.string.setting_more_info, presenter) {
    override fun valueText(value: Any?): CharSequence? = null
}
