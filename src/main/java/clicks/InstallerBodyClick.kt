package clicks

import android.app.Activity
import callbacks.InstallerHeaderClick

/** The installer warning's text: a tap does what its "about" button does. */
class InstallerBodyClick(private val activity: Activity, @Suppress("UNUSED_PARAMETER") kind: Int) : () -> Unit {
    override fun invoke() = InstallerHeaderClick(activity, 0).invoke()
}
