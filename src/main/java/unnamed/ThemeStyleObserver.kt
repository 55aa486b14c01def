package unnamed

import androidx.lifecycle.Observer

/** Shows the face's colour options (and which one is chosen) in the customise panel. */
class ThemeStyleObserver(private val owner: ThemeCustomizeFragment) : Observer<List<ThemeOptionState>> {
    override fun onChanged(value: List<ThemeOptionState>) {
        owner.customizeView?.setThemeStyleOptions(value)
    }
}
