package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.os.Bundle
import android.util.Log
import android.widget.FrameLayout
import android.widget.TextView
import com.badlogic.gdx.ApplicationAdapter
import com.badlogic.gdx.backends.android.AndroidApplication
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration
import com.badlogic.gdx.backends.android.surfaceview.FillResolutionStrategy
import com.ralvevan.facerrel.R
import com.ralvevan.facerrel.lib.engine.util.FPSTracker
import com.ralvevan.facerrel.lib.engine.util.FrameRateListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import java.util.Locale

/**
 * An example of a rendering activity which builds a libgdx renderer and underlying view.
 */
class GDXTestActivity : AndroidApplication() {

    //Define a basic subject which we will use to publish the current observed FPS.
    val progressSubject:BehaviorSubject<Float> = BehaviorSubject.createDefault(0f)

    /**
     * Unsynchronized lazy, first read on the main thread during onCreate.
     */
    val listenerLazy = lazy(LazyThreadSafetyMode.NONE) { GdxProgressBridge(progressSubject) }

    // Dispose of all subscriptions when the activity gets destroyed
    val disposables = CompositeDisposable()

    /**
     * An implementation of FrameRateListener which simply pushes framerate events to
     * a progress subject.
     */
    class GdxProgressBridge(val subject:BehaviorSubject<Float>):FrameRateListener{

        override fun onFrameRateChanged(fps: Float) {
            subject.onNext(fps)
        }
    }

    /**
     * libGDX's initializeForView sets up the backend (logger, graphics, input, audio, files,
     * listener and handler). The graphics view is added to the container only after all of them
     * are set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //Inflate the container layout
        setContentView(R.layout.activity_clear_sky_test_libgdx)

        // Find the viewgroup container which will hold the GL view
        findViewById<FrameLayout>(R.id.gdx_container)?.let{ container ->
            //Register the listener to the state
            val appState = GdxAppState().apply{
                // The bridge is registered before the view is added, so the first rendered frames
                // are reported.
                state.attachListener(listenerLazy.value)
            }

            val config = AndroidApplicationConfiguration()
            config.resolutionStrategy = FillResolutionStrategy()
            config.useImmersiveMode = true

            // libGDX loads its native library and sets up the backend (graphics, input, audio,
            // files, net, the Gdx globals and the keyboard height provider) before it hands back
            // the graphics view.
            container.addView(initializeForView(appState, config))
        }

        //Dispatch framerate events on the mainThread as we observe them
        val fpsText = findViewById<TextView>(R.id.fps_text)
        // The frame rate is delivered on the main thread, whatever thread emits it.
        val observer = progressSubject.observeOn(AndroidSchedulers.mainThread()).subscribe(
                { fps -> fpsText.text = String.format(Locale.getDefault(), "%.2f fps", fps) },
                { error -> Log.e(GDXTestActivity::class.java.simpleName, "Frame rate stream failed", error) })
        disposables.add(observer)
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    /**
     * The libGDX application: each rendered frame is counted by state, which reports the frame
     * rate to its listeners.
     */
    inner class GdxAppState: ApplicationAdapter(){

        val state:FPSTracker = FPSTracker()

        override fun render() {
            state.increment()
        }
    }
}
