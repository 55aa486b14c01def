/*
 * Shows a startup screen that keeps the display on, allows ambient mode, spins a wheel and reports
 * status text. onCreate wires the views, stores a new Handler in a shared static field and posts
 * the first status, taken from the intent extra. Each onResume checks whether the file named by
 * zdfl_filename exists in WatchfaceStorage and, if not, subscribes to its download on the io
 * scheduler. It then always runs the startup tasks. The download subscription is disposed in
 * onPause, and onDestroy clears the static pendingHandler.
 */
package com.ralvevan.facerrel.ui.activity

import android.os.Bundle
import android.os.Handler
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import callbacks.DownloadDisposeAction
import callbacks.DownloadSubscribeHandler
import callbacks.StartupStatusUpdate
import com.ralvevan.facerrel.R
import com.mikhaellopez.circularprogressbar.CircularProgressBar
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList
import storage.WatchfaceStorage
import tasks.StartupTasks
import zdfl.ZdflDownloader

open class StartupActivity : WearableActivity() {
    var statusText: TextView? = null
    var messageText: TextView? = null
    var progressBar: CircularProgressBar? = null
    var watchfaceStorage: WatchfaceStorage? = null
    /**
     * Set only while a download is running; onPause disposes it and clears it.
     */
    private var downloadDisposable: Disposable? = null

    public final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setAmbientEnabled()
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        setContentView(R.layout.layout_activity_startup)
        watchfaceStorage =
            WatchfaceStorage.getInstance(this)
        // This companion field is shared by every instance, so the activity created last replaces
        // the handler.
        handler = Handler()
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        val status = intent.getStringExtra("ProgressUpdateStep")
        findViewById<View?>(R.id.logo) as ImageView?
        (findViewById<View?>(R.id.settingsWheel) as ImageView)
            .setAnimation(rotateAnimation)
        progressBar = findViewById(R.id.progressBar)
        statusText = findViewById(R.id.status)
        messageText = findViewById(R.id.message)
        statusText!!.setText(R.string.settings_screen_startup_screen_initializing)
        // The step comes from the "ProgressUpdateStep" extra, or "Initializing" when the extra is
        // absent. onCreate runs on the UI thread, so runOnUiThread runs this update at once.
        runOnUiThread(StartupStatusUpdate(this, status ?: "Initializing"))
    }

    public final override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message before the shared field is
        // cleared.
        if (pendingHandler != null) {
            pendingHandler!!.removeCallbacksAndMessages(null)
            pendingHandler = null
        }
    }


    public final override fun onPause() {
        super.onPause()
        // Disposing runs the DownloadDisposeAction given to doOnDispose. Clearing the field lets
        // the next onResume start over.
        downloadDisposable?.dispose()
        downloadDisposable = null
    }

    public final override fun onResume() {
        super.onResume()
        val fileName = resources.getString(R.string.zdfl_filename)
        // onCreate always runs before onResume, so watchfaceStorage is set by the time this !! is
        // reached.
        val realFile = watchfaceStorage!!.getFile(fileName)
        // The file is checked on every resume, so a download cut off by onPause restarts on the
        // next resume if the file is still missing.
        if (!realFile.exists()) {
            val zdflDownloadable =
                ZdflDownloader()
            val downloadables = zdflDownloadable.download(
                this,
                ArrayList()
            )

            runOnUiThread(StartupStatusUpdate(this, "Loading"))

            // Because subscribeOn(Schedulers.io()) applies upstream, both the subscription and
            // doOnSubscribe run on an io thread. Items are ignored, and errors go to
            // ERROR_CONSUMER instead of being handled here.
            downloadDisposable = downloadables
                .doOnSubscribe(DownloadSubscribeHandler())
                .subscribeOn(Schedulers.io())
                .doOnDispose(
                    DownloadDisposeAction(
                        this,
                        fileName
                    )
                )
                .subscribe(
                    Functions.emptyConsumer(),
                    Functions.ERROR_CONSUMER,
                    Functions.EMPTY_ACTION
                )
        }
        // This runs on every resume, whether or not a download was started, with an empty argument
        // list.
        val startupTasks =
            StartupTasks.getInstance(this)
        val param = arrayOfNulls<Void>(0)
        startupTasks.startupTask.execute(*param)
    }

    companion object {
        @JvmField
        var pendingHandler: Handler? = null

        @JvmField
        var handler: Handler? = null
    }
}
