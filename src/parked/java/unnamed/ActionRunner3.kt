/*
 * Runs one of seven deferred actions, chosen by kind, and casts receiver and argument to the types
 * that kind needs. The actions are: opening an input stream for a Uri, running a builder section,
 * passing a query to a callback, selecting a comment, storing a boolean in the default shared
 * preferences, opening this app's settings page, or selecting a watchface. Any kind other than 0
 * to 5 falls through to the watchface case. A receiver or argument of the wrong type fails with
 * ClassCastException.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.preference.PreferenceManager

class ActionRunner3(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?,
) : () -> Any? {

    override fun invoke(): Any? {
        if (kind == 0) {
            // Kind 0 returns the opened stream itself, while most other kinds return Unit.
            return (receiver as PreferenceReader).resolver.openInputStream((argument as Uri))
        }
        if (kind == 1) {
            // Runs the "dataBuilder" section and returns the result it captured.
            val builder = receiver as NavigationBuilder
            val config = builder.config
            val step = BuilderStep((argument as BuilderInput), 0)
            val holder = ValueHolder<Any?>()
            val capture = CaptureAction(0, holder, step)
            builder.runner.run("dataBuilder", config, capture)
            // If CaptureAction never stored a value, the holder is still null and this throws the
            // same exception a lateinit read would.
            val result = holder.value
                ?: throw UninitializedPropertyAccessException("lateinit property result has not been initialized")
            return result as BuilderOutput
        }
        if (kind == 2) {
            (receiver as (Query) -> Unit).invoke((argument as Query))
            return Unit
        }
        if (kind == 3) {
            val screenModel = (receiver as CommentScreenModel)
            screenModel.selectedComment.setValue((argument as Comment))
            return Unit
        }
        if (kind == 4) {
            val editor = PreferenceManager.getDefaultSharedPreferences((receiver as PermissionHost).hostContext()).edit()
            editor.putBoolean("didDenyRationaleKeyandroid.permission.BLUETOOTH_CONNECT", true)
            // apply returns before the value is written to disk, so the caller does not wait on
            // storage.
            editor.apply()
            return Unit
        }
        if (kind == 5) {
            (receiver as PermissionDialog).dismiss()
            val context = argument as Context
            // Builds a package-scheme Uri from the context's own package name, so the details
            // settings screen opens for this app.
            val packageName = Uri.fromParts("package", context.getPackageName(), null)
            context.startActivity(Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageName))
            return Unit
        }
        (receiver as WatchfaceListViewModel).selectWatchface((argument as Watchface))
        return Unit
    }
}
