/*
 * Handles a settings preference click by opening a chooser for a mailto intent with a fixed
 * subject. The body is a block holding the phone's manufacturer and model, the watch name, the app
 * version and the Android release. It returns false without acting when the fragment has no
 * context, and true once the chooser is started.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import androidx.preference.Preference
import com.ralvevan.facerrel.ui.fragments.SettingsFragment

class HelpEmailClickListener(val fragment: SettingsFragment) : Preference.OnPreferenceClickListener {
    override fun onPreferenceClick(preference: Preference): Boolean {
        // With no context, returning false reports the click as not handled.
        val context = fragment.context ?: return false

        // Add device info for reporting problems.
        // The description also prompts the user to not delete this information, as we need it to
        // assist.
        val watchInfo = ServiceLocator2.instance.getSettings().watchInfo.current()
        val nonParsedDescription =
            "--------\nDo not delete! This data is important for our team to assist you:" +
                    "\nPhone: ${SystemPropertyReader.get("ro.product.manufacturer")} ${SystemPropertyReader.get("ro.product.model")} " +
                    "\nWatch: ${watchInfo.deviceName} " +
                    "\nApp Version: ${AppVersionInfo.versionName(context)} " +
                    "\nAndroid Version: ${SystemPropertyReader.get("ro.build.version.release")} " +
                    "\n--------"

        val intent =
            Intent(
                Intent.ACTION_SENDTO,
                Uri.fromParts("mailto", "help@support.example", null)
            )
        intent.putExtra(Intent.EXTRA_SUBJECT, "I need help with Facer!")
        intent.putExtra(Intent.EXTRA_TEXT, nonParsedDescription)
        // The chooser lets the user pick the mail app rather than relying on a default.
        val chooser = Intent.createChooser(intent, "Report Issue")
        context.startActivity(chooser)
        return true
    }
}
