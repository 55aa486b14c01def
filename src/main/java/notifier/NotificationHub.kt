/*
 * A process-wide singleton, built lazily over the App instance, that tracks every activity the
 * application creates, not only notification screens, through lifecycle callbacks. It holds them
 * by weak reference. show starts a screen in a new task, and dismiss finishes each tracked
 * activity of the given class that is still alive.
 */
package notifier

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.ralvevan.facerrel.App
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Shows and dismisses the watch's notification screens (activities such as
 * DailyMixPreviewStartedNotification): it keeps the ones that are open.
 */
class NotificationHub private constructor(application: Application) {

    /**
     * The copy-on-write list lets dismiss iterate while callbacks add or remove entries; weak
     * references don't keep destroyed activities alive.
     */
    private val open = CopyOnWriteArrayList<WeakReference<Activity>>()

    init {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                open.add(WeakReference(activity))
            }

            override fun onActivityDestroyed(activity: Activity) {
                // Also drops references whose activity was already garbage-collected.
                open.removeAll { it.get() == null || it.get() === activity }
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        })
    }

    fun show(context: Context, screen: Class<out Activity>) {
        // FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application, start the
        // screen.
        context.startActivity(Intent(context, screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** Closes the open notification screens of this class. */
    fun dismiss(screen: Class<out Activity>) {
        for (reference in open) {
            // isInstance also matches subclasses; screens already finishing are skipped.
            reference.get()?.takeIf { screen.isInstance(it) && !it.isFinishing }?.finish()
        }
    }

    companion object {
        @Volatile
        private var instance: NotificationHub? = null

        @JvmStatic
        fun getInstance(): NotificationHub = instance ?: synchronized(this) {
            instance ?: NotificationHub(App.getInstance()).also { instance = it }
        }
    }
}
