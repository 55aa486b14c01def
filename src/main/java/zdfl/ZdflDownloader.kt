package zdfl

import android.content.Context
import com.ralvevan.facerrel.R
import io.reactivex.Observable
import storage.FileLayout
import unnamed.FacerEnvironmentDataSource
import java.io.File
import java.net.URL

/**
 * Downloads the power-saving face library (the "zdfl" file that the always-on power-saving face
 * draws with) from the app's server into the watch's storage, once.
 */
class ZdflDownloader {

    /**
     * The download, run when subscribed: emits the stored file (and adds it to [downloaded]), or
     * fails when the server has no such file.
     */
    fun download(context: Context, downloaded: ArrayList<File>): Observable<File> {
        val appContext = context.applicationContext
        return Observable.fromCallable {
            val name = appContext.getString(R.string.zdfl_filename)
            val server = FacerEnvironmentDataSource(appContext).getEnvironment().featureConfig.serverUrl
            val file = File(FileLayout.from(appContext).dataDir, name)
            file.parentFile?.mkdirs()
            val partial = File(file.parentFile, "$name.part")
            URL(server + "files/" + name).openStream().use { input -> partial.outputStream().use { input.copyTo(it) } }
            if (!partial.renameTo(file)) throw IllegalStateException("Could not store $name")
            synchronized(downloaded) { downloaded.add(file) }
            file
        }
    }
}
