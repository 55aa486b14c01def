/*
 * Runnable that switches on kind to act on its single target. Depending on kind it recreates an
 * Activity, closes a CameraDevice, calls e on FirebaseMessaging, releases a watch face renderer's
 * session, performs pending work, or logs an AFh1ySDK array. In the Activity case, lifecycle tasks
 * may be posted to RecreateHelper's main handler; they run later on that handler's looper.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import com.appsflyer.AFLogger;
import com.appsflyer.internal.AFh1ySDK;
import com.google.firebase.messaging.FirebaseMessaging;
import com.ralvevan.facerrel.renderer.FaceRendererCore;
import com.ralvevan.facerrel.renderer.SessionMessenger;
import com.ralvevan.facerrel.renderer.WatchfaceRenderer;

import java.lang.reflect.Method;
import java.util.UUID;

public final class DispatchRunnable3 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                Activity activity = (Activity) this.target;
                // A finishing activity is left alone; neither recreate nor relaunch is attempted.
                if (activity.isFinishing()) {
                    return;
                }
                int sdk = Build.VERSION.SDK_INT;
                // On API 28 and above, the platform recreate is used directly, without any
                // reflection.
                if (sdk >= 28) {
                    Class<?> cls = RecreateHelper.activityThreadClass;
                    activity.recreate();
                    return;
                }
                Class<?> cls = RecreateHelper.activityThreadClass;
                // Only API 26 and 27 use the reflective relaunch method. Other levels below 28
                // call recreate inside the lifecycle-check wrapper instead.
                boolean relaunch = sdk == 26 || sdk == 27;
                Method relaunchMethod = RecreateHelper.relaunchMethod;
                // The wrapped path requires the relaunch method when relaunch is true, and at
                // least one of the two stop methods in every case. Otherwise execution falls
                // straight through to the plain recreate at the end.
                if ((!relaunch || relaunchMethod != null) && (RecreateHelper.stopMethod != null || RecreateHelper.stopMethodWithExtras != null)) {
                    try {
                        // A null token, a null main thread object, or any throwable from the
                        // reflection also ends at the plain recreate below. If the call inside the
                        // inner try throws, the finally block still posts the unregister task
                        // first.
                        Object token = RecreateHelper.tokenField.get(activity);
                        if (token != null) {
                            Object mainThread = RecreateHelper.mainThreadField.get(activity);
                            if (mainThread != null) {
                                Application application = activity.getApplication();
                                // The lifecycle check is registered before the relaunch or
                                // recreate so that it sees the callbacks that follow. It receives
                                // the token through a task posted to the main handler.
                                RecreateHelper.LifecycleCheck callbacks = new RecreateHelper.LifecycleCheck(activity);
                                application.registerActivityLifecycleCallbacks(callbacks);
                                Handler handler = RecreateHelper.mainHandler;
                                handler.post(new AttachTokenTask(callbacks, token));
                                try {
                                    if (relaunch) {
                                        // Invoked on the main thread object with the token,
                                        // followed by nulls, 0 and three Boolean.FALSE values.
                                        relaunchMethod.invoke(mainThread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                    } else {
                                        activity.recreate();
                                    }
                                } finally {
                                    // Unregistration is posted rather than done immediately, so it
                                    // runs on the main handler after the tasks already queued,
                                    // including the token task.
                                    handler.post(new UnregisterTask(application, callbacks));
                                }
                                return;
                            }
                        }
                    } catch (Throwable ignored) {
                        // Falls back to a plain recreate below
                    }
                }
                activity.recreate();
                return;
            }
            case 1:
                ((CameraDevice) this.target).close();
                return;
            case 2:
                SessionPool.Entry entry = (SessionPool.Entry) this.target;
                entry.getClass();
                throw null;
            case 3:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) this.target;
                // e is called only when g.a() returns true; otherwise the task does nothing.
                if (firebaseMessaging.g.a()) {
                    firebaseMessaging.e();
                    return;
                }
                return;
            case 4:
                WatchfaceRenderer watchfaceRenderer = (WatchfaceRenderer) this.target;
                // A closed renderer is skipped. Otherwise checkState runs, and then the
                // messenger's session id is released from the core's session registry.
                if (watchfaceRenderer.closed) {
                    return;
                }
                SessionMessenger sessionMessenger = watchfaceRenderer.events;
                FaceRendererCore faceRendererCore = sessionMessenger.core;
                faceRendererCore.getClass();
                FaceRendererCore.checkState();
                UUID uuid = sessionMessenger.sessionId;
                faceRendererCore.sessionRegistry.release(uuid);
                return;
            case 5:
                ((PendingWork) this.target).perform();
                return;
            default:
                // Any kind outside 0 to 5 ends here, so the target must then be an AFh1ySDK array,
                // or the cast throws ClassCastException.
                AFLogger.b((AFh1ySDK[]) this.target);
                return;
        }
    }

    /**
     * Always sets kind 2, with the entry as target.
     */
    public DispatchRunnable3(SessionPool.Entry entry, SessionConfig sessionConfig) {
        this.kind = 2;
        this.target = entry;
    }
}
