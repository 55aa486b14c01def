package tasks

import android.content.Context
import android.os.AsyncTask
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.sync.surpriseme.SurpriseMeController
import com.ralvevan.facerrel.ui.activity.StartupActivity
import repository.WatchfaceRepository

/**
 * The watch app's start-up work: the faces on the watch are read again and the daily mix's
 * faces refreshed; the start-up screen then closes once the watch has a face, or says how to get
 * one.
 */
class StartupTasks private constructor(private val context: Context) {

    /** A new run of the start-up work (a task runs once). */
    val startupTask: AsyncTask<Void, Void, Boolean>
        get() = StartupTask(context)

    @Suppress("DEPRECATION")
    private class StartupTask(private val context: Context) : AsyncTask<Void, Void, Boolean>() {
        override fun doInBackground(vararg params: Void?): Boolean {
            val repository = WatchfaceRepository.getInstance()
            repository.refresh()
            SurpriseMeController.getInstance(context).refresh()
            return repository.watchfaces.isNotEmpty()
        }

        override fun onPostExecute(hasFaces: Boolean) {
            val activity = context as? StartupActivity ?: return
            if (activity.isFinishing) {
                return
            }
            if (hasFaces) {
                activity.finish()
            } else {
                activity.statusText?.setText(R.string.settings_screen_startup_screen_no_faces)
                activity.messageText?.setText(R.string.settings_screen_startup_screen_get_faces)
            }
        }
    }

    companion object {
        @JvmStatic
        fun getInstance(context: Context): StartupTasks = StartupTasks(context)
    }
}
