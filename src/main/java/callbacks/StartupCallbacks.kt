package callbacks

import android.util.Log
import com.ralvevan.facerrel.ui.activity.StartupActivity
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File

/** Shows a start-up step on the start-up screen. */
class StartupStatusUpdate(private val activity: StartupActivity, private val status: String) : Runnable {
    override fun run() {
        activity.statusText?.text = status
    }
}

/** A start-up download began. */
class DownloadSubscribeHandler : Consumer<Disposable> {
    override fun accept(disposable: Disposable) {
        Log.d("StartupActivity", "Downloading the start-up data.")
    }
}

/** A start-up download was stopped: a file left half written is removed, so it is fetched again. */
class DownloadDisposeAction(private val activity: StartupActivity, private val fileName: String) : Action {
    override fun run() {
        val storage = activity.watchfaceStorage ?: return
        val partial = File(storage.getFile(fileName).parentFile, "$fileName.part")
        if (partial.exists()) {
            partial.delete()
        }
    }
}
