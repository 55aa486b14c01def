package unnamed

import android.content.Context

/**
 * The face runtime of the app, one per process (written from its callers: the libGDX face service
 * shuts it down when the watch leaves ambient, before the face wakes).
 */
class RuntimeManager private constructor(val context: Context) {

    /** Nothing in the build starts the runtime, so there is nothing running to stop. */
    fun shutdown() {
    }

    companion object {
        private var instance: RuntimeManager? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): RuntimeManager =
            instance ?: RuntimeManager(context.applicationContext).also { instance = it }
    }
}
