package storage

import android.content.Context

/** The app's storage on the watch, over its application context. */
class AppStorage private constructor(@JvmField val context: Context) {
    companion object {
        @Volatile
        private var instance: AppStorage? = null

        @JvmStatic
        fun getInstance(context: Context): AppStorage = instance ?: synchronized(this) {
            instance ?: AppStorage(context.applicationContext).also { instance = it }
        }
    }
}
