/*
 * Starts the install flow for a given platform and also adapts values through its context. context
 * is typed Any, so each method needs it to be the type it casts to: a Context for launching and a
 * Resettable for apply.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log

class InstallIntentHandler(val context:Any) : LifecycleAware,
    InstallLauncher {
    override fun onDismissed() {
    }

    override fun launchInstallIntent(forPlatform: SyncSource) {
        val helper = InstallHelper()
        (context as Context).apply {
            // Branching uses the enum ordinal, so reordering SyncSource entries changes which
            // platforms install locally, open a web page or only log a warning.
            when (forPlatform.ordinal) {
                0, 2 -> {
                    val installRequest = InstallRequest(this, null, null)
                    InstallTask(this, installRequest, 0).executeOnExecutor(
                        TaskExecutors.get()
                    )
                }
                3 -> {
                    val firmware_install_link = Uri.parse("https://smarturl.it/0i7cbh")
                    val firmware_install_intent = Intent(Intent.ACTION_VIEW, firmware_install_link)
                    startActivity(firmware_install_intent)
                }
                else -> {
                    Log.w(
                        InstallHelper::class.java.simpleName,
                        "Installation intent not supported for platform: $forPlatform"
                    )
                }
            }
        }
    }

    override fun apply(p0: Any?): FutureValue {
        return ResultWrapper.wrap((context as Resettable).convert(p0))
    }
}
