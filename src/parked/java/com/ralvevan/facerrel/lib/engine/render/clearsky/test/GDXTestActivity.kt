package com.ralvevan.facerrel.lib.engine.render.clearsky.test

import android.content.ClipboardManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.badlogic.gdx.backends.android.AndroidApplication
import com.ralvevan.facerrel.lib.R
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import unnamed.AndroidGraphicsHost
import unnamed.AnimationUtils2
import unnamed.AssetFiles
import unnamed.CallbackObserver
import unnamed.CompositeDisposable
import unnamed.ConsumerAdapter
import unnamed.DefaultHandler
import unnamed.DefaultResolutionStrategy
import unnamed.DeviceInfo
import unnamed.EdgeInsetsListener
import unnamed.ErrorHandler3
import unnamed.FrameRateListener
import unnamed.FunctionConsumer
import unnamed.GdxActivityListener
import unnamed.GdxAudio
import unnamed.GdxCompositionFactory
import unnamed.GdxExtraFactory
import unnamed.GdxFiles
import unnamed.GdxGraphics
import unnamed.GdxListenerFactory
import unnamed.GdxNet
import unnamed.GlState
import unnamed.GraphicsConfig
import unnamed.InputHandler
import unnamed.LazyFactory
import unnamed.Listener
import unnamed.ObjectPair
import unnamed.PopupLayoutListener
import unnamed.SchedulerProvider
import unnamed.SoftInputPopup
import unnamed.SourceObservable
import unnamed.SpriteRegion
import unnamed.StateHolder
import unnamed.SwitchingFunction1
import unnamed.SystemUiListener
import unnamed.ThreadCounterFactory
import unnamed.ValueMap

/**
 * An example of a rendering activity which builds a libgdx renderer and underlying view.
 */
class GDXTestActivity : AndroidApplication() {

    //Define a basic subject which we will use to publish the current observed FPS.
    val progressSubject:SourceObservable = SourceObservable.createDefault(0f)

    //Lazily created objects used by this activity
    val listenerLazy = LazyFactory.createUnsynchronized(GdxListenerFactory(this))
    /**
     * Unsynchronized lazies; both are first read on the main thread during onCreate.
     */
    val compositionLazy = LazyFactory.createUnsynchronized(GdxCompositionFactory(this))

    init {
        // Created but not kept
        LazyFactory.createUnsynchronized(GdxExtraFactory(this, 1))
    }

    // Dispose of all subscriptions when the activity gets destroyed
    val disposables = CompositeDisposable()

    /**
     * An implementation of FrameRateListener which simply pushes framerate events to
     * a progress subject.
     */
    class GdxProgressBridge(val subject:SourceObservable):FrameRateListener{

        override fun onFrameRate(fps: Float) {
            subject.emit(fps)
        }
    }

    /**
     * The libgdx backend fields are assigned directly: logger, graphics, input, audio, files,
     * listener and handler. The graphics view is added to the container only after all of them are
     * set.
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
                state.add(listenerLazy.value as GdxProgressBridge)
            }

            val config = GraphicsConfig()
            config.resolutionStrategy = DefaultResolutionStrategy()

            // The native library is loaded before any backend object below is created.
            AnimationUtils2.loadGdxLibrary()

            applicationLogger = DeviceInfo()
            graphics = AndroidGraphicsHost(this, config, config.resolutionStrategy, true)
            val view = graphics.view
            // Input takes the view that graphics created, so graphics must be assigned first.
            input = Listener(this, this, view, config)
            audio = InputHandler(this, config)

            // Makes sure the files directory exists
            getFilesDir()
            files = AssetFiles(assets, this)

            // Built but not kept
            ThreadPoolExecutor(0,
                    Int.MAX_VALUE,
                    60L,
                    TimeUnit.SECONDS,
                    SynchronousQueue<Runnable>(),
                    ThreadCounterFactory().apply{
                        threadCount = AtomicInteger()
                    }
            ).allowCoreThreadTimeOut(false)
            ValueMap<Any>()
            ValueMap<Any>()
            ValueMap<Any>()

            listener = appState
            handler = Handler()
            useImmersiveMode = true

            // Result is unused
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager

            val activityListener = GdxActivityListener(this)
            // lifecycleListeners is changed under its own monitor.
            synchronized(lifecycleListeners){
                lifecycleListeners.add(activityListener)
            }

            // These statics point at this activity and its backends until something overwrites
            // them.
            GlState.app = this
            GlState.listener = input
            GlState.files = files
            GlState.graphics = graphics

            useImmersiveMode(useImmersiveMode)
            if (useImmersiveMode) {
                try {
                    // A failure here is ignored. Immersive mode is still requested above, and only
                    // the change listener is missing.
                    window.decorView.setOnSystemUiVisibilityChangeListener(SystemUiListener(this))
                } catch (t: Throwable) {
                    // The visibility listener is optional
                }
            }

            // From API 30 the keyboard height comes from window insets. Older versions measure it
            // with the popup built below.
            if (Build.VERSION.SDK_INT >= 30) {
                keyboardHeightProvider = EdgeInsetsListener(this)
            }else {
                SoftInputPopup(this).apply{
                    activity = this@GDXTestActivity
                }.let{ popup ->
                    val inflater:LayoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout = LinearLayout(inflater.context).apply{
                        this.layoutParams = LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    }
                    popup.rootLayout = layout
                    popup.contentView = layout
                    popup.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
                    popup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
                    // Zero width keeps the popup off-screen while its full height still follows
                    // the resize caused by the keyboard.
                    popup.width = 0
                    popup.height = ViewGroup.LayoutParams.MATCH_PARENT
                    layout.viewTreeObserver.addOnGlobalLayoutListener(PopupLayoutListener(popup))
                    keyboardHeightProvider = popup
                }
            }

            // The view is added last, after every backend field and global has been set.
            container.addView(graphics.view)
        }

        //Dispatch framerate events on the mainThread as we observe them
        val observer = CallbackObserver(ConsumerAdapter(SwitchingFunction1(this, 0)),
                FunctionConsumer(DefaultHandler(0)), ErrorHandler3.EMPTY_ACTION)
        // The frame rate is delivered on the main thread, whatever thread emits it.
        progressSubject.observeOn(SchedulerProvider.mainThread()).subscribe(observer)
        disposables.add(observer)
    }

    inner class GdxAppState: ObjectPair(){

        var graphics:GdxGraphics? = null
        var audio:GdxAudio? = null
        var input:SpriteRegion? = null
        var files:GdxFiles? = null
        var net:GdxNet? = null
        var scale:Float = 0f
        val state:StateHolder = StateHolder()
    }
}
