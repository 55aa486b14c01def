/*
 * Fans out camera session state events. CompositeCallback copies a list of Session.StateCallback
 * at construction and forwards each event to each of them in list order. The nested SingleCallback
 * adapts events for a platform CameraCaptureSession.StateCallback instead. It picks one target at
 * construction and hands it the CameraCaptureSession taken from the session's state holder.
 * CompositeCallback forwards onSessionFinished, while SingleCallback passes it nowhere, since the
 * platform callback has no such method.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public final class CompositeCallback extends Session.StateCallback {
    /**
     * Copied from the constructor argument, so later changes to the caller's list are not seen. An
     * empty list makes every event a no-op.
     */
    public final ArrayList<Session.StateCallback> callbacks = new ArrayList<>();

    public CompositeCallback(final List<Session.StateCallback> callbacks) {
      this.callbacks.addAll(callbacks);
    }

    @Override
    public final void onClosed(Session session) {
      // Forwarding stops at the first callback that throws, and the callbacks after it miss the
      // event.
      for (Session.StateCallback callback : callbacks) {
        callback.onClosed(session);
      }
    }

    @Override
    public final void onConfigureFailed(Session session) {
      for (Session.StateCallback callback : callbacks) {
        callback.onConfigureFailed(session);
      }
    }

    @Override
    public final void onConfigured(ActiveSession session) {
      for (Session.StateCallback callback : callbacks) {
        callback.onConfigured(session);
      }
    }

    @Override
    public final void onActive(ActiveSession session) {
      for (Session.StateCallback callback : callbacks) {
        callback.onActive(session);
      }
    }

    @Override
    public final void onCaptureQueueEmpty(ActiveSession session) {
      for (Session.StateCallback callback : callbacks) {
        callback.onCaptureQueueEmpty(session);
      }
    }

    @Override
    public final void onSurfacePrepared(ActiveSession session, Surface surface) {
      for (Session.StateCallback callback : callbacks) {
        callback.onSurfacePrepared(session, surface);
      }
    }

    @Override
    public final void onReady(ActiveSession session) {
      for (Session.StateCallback callback : callbacks) {
        callback.onReady(session);
      }
    }

    @Override
    public final void onSessionFinished(Session session) {
      for (Session.StateCallback callback : callbacks) {
        callback.onSessionFinished(session);
      }
    }

  /**
   * A callback that wraps a list of {@link CameraCaptureSession.StateCallback} and forwards
   * session events to them.
   */
  public static final class SingleCallback extends Session.StateCallback {
    /**
     * Assigned once in the constructor, so every event goes to the same target for the life of
     * this object.
     */
    public final CameraCaptureSession.StateCallback callback;

    /**
     * Constructs a new callback. If the list is empty, a no operation callback is used,
     * if the list is of size one, that single entry is used and if the list is of
     * size > one, all the items in the list are composed into one callback.
     */
    public SingleCallback(final List<CameraCaptureSession.StateCallback> callbacks) {
      if (callbacks.isEmpty()) {
        callback = new NoOpCallback();
      } else if (callbacks.size() == 1) {
        callback = callbacks.get(0);
      } else {
        callback = new CombinedCallback(callbacks);
      }
    }

    @Override
    public final void onClosed(Session session) {
      // Each forwarded event looks up the CameraCaptureSession again through
      // getSessionState().holder, so the platform callback gets the session held at that moment
      // rather than one saved earlier.
      CameraCaptureSession cameraSession = session.getSessionState().holder.cameraSession;
      callback.onClosed(cameraSession);
    }

    @Override
    public final void onConfigureFailed(Session session) {
      CameraCaptureSession cameraSession = session.getSessionState().holder.cameraSession;
      callback.onConfigureFailed(cameraSession);
    }

    @Override
    public final void onConfigured(ActiveSession session) {
      CameraCaptureSession cameraSession = session.getSessionState().holder.cameraSession;
      callback.onConfigured(cameraSession);
    }

    @Override
    public final void onActive(ActiveSession session) {
      CameraCaptureSession cameraSession = session.getSessionState().holder.cameraSession;
      callback.onActive(cameraSession);
    }

    @Override
    public final void onCaptureQueueEmpty(ActiveSession session) {
      CameraCaptureSession cameraSession = session.getSessionState().holder.cameraSession;
      callback.onCaptureQueueEmpty(cameraSession);
    }

    @Override
    public final void onSurfacePrepared(ActiveSession session, Surface surface) {
      CameraCaptureSession cameraSession = session.getSessionState().holder.cameraSession;
      callback.onSurfacePrepared(cameraSession, surface);
    }

    @Override
    public final void onReady(ActiveSession session) {
      CameraCaptureSession cameraSession = session.getSessionState().holder.cameraSession;
      callback.onReady(cameraSession);
    }

    @Override
    public final void onSessionFinished(Session session) {
    }
  }
}
