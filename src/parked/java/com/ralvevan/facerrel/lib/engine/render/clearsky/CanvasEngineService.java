package com.ralvevan.facerrel.lib.engine.render.clearsky;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralvevan.facerrel.lib.complication.CanvasComplicationService;

import java.util.UUID;

import unnamed.AmbientState;
import unnamed.AppContextHolder;
import unnamed.CanvasHolder;
import unnamed.ClipStateManager;
import unnamed.DetailModes;
import unnamed.FileModelLoader2;
import unnamed.Layer;
import unnamed.ModelLoaderWrapper;
import unnamed.MultiTapListener;
import unnamed.RenderDefaults;
import unnamed.RenderEngineTracker;
import unnamed.RenderThread;
import unnamed.RuntimeManager;
import unnamed.SceneGraph;
import unnamed.SceneRenderer;
import unnamed.TouchPoint;
import unnamed.TouchState;

/**
 * The CanvasEngineService handles canvas drawing of a watchface through a single RenderEngine.
 */
public abstract class CanvasEngineService extends CanvasComplicationService {

    public static final int NO_FLAGS = 0;

    /**
     * The current detail level, toggled by taps.
     */
    public DetailModes.DetailLevel detailLevel;

    /**
     * Do not modify or nullify the member renderer here, it is used SYNCHRONOUSLY
     */
    public RenderEngine renderEngine = null;

    /**
     * Tap listener which reacts to a "quad-tap"
     */
    public final MultiTapListener refreshTask4 = new MultiTapListener(new Handler(), 4) {

        @Override
        public final void onTapCountReached() {

            synchronized (CanvasEngineService.this) {
            }

        }

    };

    /**
     * Tap listener which reacts to a "triple-tap"
     */
    public final MultiTapListener refreshTask3 = new MultiTapListener(new Handler(), 3) {

        @Override
        public final void onTapCountReached() {

            synchronized (CanvasEngineService.this) {
            }
        }

    };

    /**
     * Tap listener which reacts to a "double-tap"
     */
    public final MultiTapListener refreshTask2 = new MultiTapListener(new Handler(), 2) {

        @Override
        public final void onTapCountReached() {

            synchronized (CanvasEngineService.this) {
            }
        }

    };

    /**
     * This override is final. The engine is created by {@link #createRenderEngine()}.
     *
     * @return a WatchFaceService.Engine object
     */
    @Override
    public final WatchFaceService.Engine getWatchFaceEngine() {
        // This and onCreateEngine both go through getRenderEngine, so the framework always
        // receives the one engine this service holds.
        return getRenderEngine();
    }

    /**
     * @return the CanvasWatchFaceService.Engine that was created here.
     */
    @Override
    public final CanvasWatchFaceService.Engine getRenderEngine() {

        // The null check and the creation happen under the service lock, so concurrent callers
        // never build two engines. The message is logged on every call, including calls that only
        // return the existing engine.
        synchronized (CanvasEngineService.this) {

            Log.e(CanvasEngineService.class.getSimpleName(), " ::: CREATING NEW RENDER ENGINE :::");

            // If no engine was created locally, create our instance and return it
            if (renderEngine == null) {

                // The engine is built lazily. Later calls return this same instance until it is destroyed.
                renderEngine = createRenderEngine();

            }

            return renderEngine;

        }

    }

    @Override
    public final WallpaperService.Engine onCreateEngine() {
        return getRenderEngine();
    }

    /**
     * Override this method and return a proper instance of the engine.
     *
     * Do not return null or misbehavior may occur.
     *
     * The instance returned by this method is kept until the engine is destroyed.
     *
     * @return the created engine
     */
    public abstract ClearSkyEngineService.ClearSkyEngine createRenderEngine();


    /**
     * Method to refresh (reset) the RenderState, called when the ambient mode changes.
     */
    public abstract void refreshRenderState();

    /**
     * Common rendering engine. All versions of this engine handle the following
     * lifecycle and visibility events:
     *
     * <ul>
     *     <li>onTimeTick</li>
     *     <li>onCreate</li>
     *     <li>onSurfaceChanged</li>
     *     <li>onSurfaceCreated</li>
     *     <li>onSurfaceDestroyed</li>
     *     <li>onAmbientModeChanged</li>
     *     <li>onVisibilityChanged</li>
     * </ul>
     */
    public abstract class RenderEngine extends CanvasComplicationService.CanvasComplicationEngine {

        /**
         * The service which owns this engine.
         */
        public final ClearSkyEngineService service;

        /**
         * Our unique runtime id.
         */
        public final UUID engineId = UUID.randomUUID();

        /**
         * The SceneRenderer object holding rendered frames and scheduled tasks
         */
        public final SceneRenderer renderer;

        /**
         * The render thread which tracks the ambient and hidden states.
         */
        public final AmbientState ambientState;

        public RenderEngine(ClearSkyEngineService service) {

            // CanvasComplicationEngine is an inner class of CanvasComplicationService, so the
            // given service has to be bound as its enclosing instance.
            service.super();
            this.service = service;

            // Read the default scene id
            int modelId = RenderDefaults.SCENE_ID;

            // Create the core renderer
            renderer = new SceneRenderer(new ModelLoaderWrapper(new FileModelLoader2()));

            // Create our ambient renderer
            AmbientState state = new AmbientState();
            // A new engine starts active and visible. onAmbientModeChanged and onVisibilityChanged
            // flip these two flags and then call applyState.
            state.inAmbient = false;
            state.hidden = false;
            ambientState = state;

        }

        /**
         * A CanvasHolder class which locks and posts canvases on the engine's surface.
         */
        public final class SurfaceCanvasHolder extends CanvasHolder {


            public SurfaceCanvasHolder(final SceneRenderer renderer) {

                super(renderer);
            }

            @Override
            public final Canvas obtainCanvas() {

                try {

                    // There may be no holder, or an invalid surface, between onSurfaceDestroyed
                    // and the next surface creation. In both cases no lock is attempted.
                    final SurfaceHolder holder = RenderEngine.this.getSurfaceHolder();
                    if (holder != null) {

                        Surface s = holder.getSurface();
                        if (s != null && s.isValid()) {

                            // A null dirty rect locks the whole surface.
                            return holder.lockCanvas(null);
                        }

                    }

                } catch (Exception e) {

                    // Lock failures are logged and swallowed, so the caller gets null instead of
                    // an exception.
                    Log.e(CanvasEngineService.class.getSimpleName(), "Unable to lock the canvas due to exception.", e);
                }

                // Callers must handle a null canvas, which means nothing was locked and nothing
                // should be drawn.
                return null;

            }

            @Override
            public final void releaseCanvas(final Canvas c) {

                try {

                    final SurfaceHolder holder = RenderEngine.this.getSurfaceHolder();
                    if (holder != null) {

                        // Every canvas from obtainCanvas is posted back here. Failures are logged,
                        // not rethrown.
                        holder.unlockCanvasAndPost(c);
                    }

                } catch (Exception e) {

                    Log.e(CanvasEngineService.class.getSimpleName(), "Unable to unlock the canvas due to exception.", e);
                }

            }

        }

        /**
         * Event handler for a tap performed on this canvas.
         *
         * @param type the tap type.
         * @param x the x coordinate where the tap occurred.
         * @param y the y coordinate where the tap occurred.
         */
        @Override
        public final void onTapCommand(int type, int x, int y) {

            // Tap types follow WatchFaceService: 0 is touch start, 1 is touch cancel and 2 is a
            // completed tap. Cancel falls through to default and does nothing.
            switch (type) {

                // The user has started touching the screen.
                case 0:

                    // Triggers the tap listener with index 2, the "double tap"
                    service.refreshTask2.registerTap();

                    // Triggers the tap listener with index 3, the "triple tap"
                    service.refreshTask3.registerTap();

                    // Triggers the tap listener with index 4, the "quad tap"
                    service.refreshTask4.registerTap();

                    // Each touch start counts toward all three multi-tap listeners at once.
                    break;

                // The user has completed the tap: toggle the detail mode
                case 2: {

                    // Change the detail mode
                    DetailModes.DetailLevel previous = service.detailLevel;
                    // DETAILED toggles to STANDARD. Any other value, including null, toggles to
                    // DETAILED.
                    service.detailLevel = previous == DetailModes.DetailLevel.DETAILED
                            ? DetailModes.DetailLevel.STANDARD
                            : DetailModes.DetailLevel.DETAILED;
                    final int detailVersion = DetailModes.detailVersion;

                    // Synchronize with detail mode updates
                    synchronized (DetailModes.class) {
                    }

                    // The display state follows the new level: DETAILED maps to DETAILED and
                    // everything else maps to ACTIVE.
                    if (service.detailLevel == DetailModes.DetailLevel.DETAILED) {
                        ClipStateManager.instance.setDisplayState(ClipStateManager.DisplayState.DETAILED);
                    } else {
                        ClipStateManager.instance.setDisplayState(ClipStateManager.DisplayState.ACTIVE);
                    }

                    //! Grab the location of tap, and trigger tap animations.
                    final float coordX = x;
                    final float coordY = y;
                    final SurfaceHolder holder = getSurfaceHolder();
                    if (holder != null) {

                        // Translate coordinates to canvas
                        Rect frame = holder.getSurfaceFrame();
                        // Tap coordinates are shifted by the surface frame origin. For example, a
                        // tap at (200,150) with the frame at left 10, top 20 becomes (190,130).
                        final int xPos = ((int) coordX) - frame.left;
                        final int yPos = ((int) coordY) - frame.top;

                        if (renderer != null) {

                            // Dispatch the tap event to the scene's root layer
                            synchronized (renderer) {
                                // The renderer lock is held while sceneGraph is read and the tap
                                // is dispatched. This is the same lock taken when a scene graph is
                                // assigned in RenderView.
                                TouchPoint point = new TouchPoint((float) xPos, (float) yPos);
                                SceneGraph graph = renderer.sceneGraph;
                                // TouchState keeps only the most recent tap position, and every
                                // completed tap overwrites it.
                                TouchState.lastX = point.x;
                                TouchState.lastY = point.y;
                                Layer root = graph.getRootLayer();
                                // With no root layer, the position is still recorded but nothing
                                // receives the tap.
                                if (root != null) {
                                    point.dispatch(root);
                                }
                            }
                        }

                    }


                    break;

                }
                default: {

                    break;

                }


            }

        }

        @Override
        public final void onDestroy() {

            // Stops the render thread
            RenderThread thread = ambientState;
            // Under the thread lock, the canvas holder is stopped before the executor is shut
            // down. The thread is not restarted by this engine afterwards.
            if (thread != null) {

                synchronized (thread) {

                    CanvasHolder canvasHolder = thread.canvasHolder;
                    if (canvasHolder != null) {
                        canvasHolder.stop();
                    }
                    thread.executor.shutdown();
                    Log.w(RenderThread.class.getSimpleName(), " ::: SHUTDOWN RENDER THREAD [" + thread.id.toString() + "] :::");
                }
            }

            // Remove this engine from the tracker
            RenderEngineTracker tracker = RenderEngineTracker.instance;
            // The engine is untracked before super.onDestroy, so the logged count already excludes
            // it.
            tracker.untrack(this);
            tracker.logActiveCount();

            synchronized (CanvasEngineService.this) {
                if (CanvasEngineService.this.renderEngine == this) {
                    CanvasEngineService.this.renderEngine = null;
                }
            }

            // Allow superclass to handle other matters
            super.onDestroy();

        }

        @Override
        public final void onCreate(SurfaceHolder holder) {

            // Super initialization
            super.onCreate(holder);

            final Context parentContext = service;

            // Initialize the AppContextHolder if needed
            Context appContext = parentContext.getApplicationContext();
            // The first engine created in the process fills the shared holder, and later engines
            // reuse it. The preferences read below require AppContextHolder.instance to be
            // non-null.
            if (AppContextHolder.instance == null && appContext != null) {

                Context applicationContext = appContext.getApplicationContext();
                AppContextHolder contextHolder = new AppContextHolder();
                contextHolder.context = applicationContext.getApplicationContext();
                AppContextHolder.instance = contextHolder;
            }

            //-BEGIN: Retrieve the properties of watch face style
            final SharedPreferences savedPreferences = AppContextHolder.instance.context.getSharedPreferences("watchStyleSharedPrefs", Context.MODE_PRIVATE);
            // Keys are read exactly as spelled here. When a key is absent, the default is top,
            // horizontally centred.
            final int okGooglePositionInt = savedPreferences.getInt("okGooglePositon", Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            final int statusBarPos = savedPreferences.getInt("propStatusBarPos", Gravity.TOP | Gravity.CENTER_HORIZONTAL);

            final boolean hasLargePeekCards = savedPreferences.getBoolean("propHasLargePickCards", false);

            final int noFlags = CanvasEngineService.NO_FLAGS;
            // Large peek cards select peek mode 0 (PEEK_MODE_VARIABLE). Otherwise peek mode is 1
            // (PEEK_MODE_SHORT).
            final int peekMode = hasLargePeekCards ? 0 : 1;
            final ComponentName componentName = new ComponentName(parentContext, parentContext.getClass());
            if (!hasLargePeekCards && peekMode != 1 && peekMode != 2) {
                throw new IllegalArgumentException("peekMode must be PEEK_MODE_VARIABLE or PEEK_MODE_SHORT");
            }
            final WatchFaceStyle style = new WatchFaceStyle(componentName, peekMode, 1, statusBarPos, okGooglePositionInt, -1, true);

            //-END: Retrieve the properties of watch face style

            this.setWatchFaceStyle(style);

            RuntimeManager.getInstance(parentContext.getApplicationContext()).start();

            // Wake the clip state manager
            ClipStateManager.instance.wake();

            // Register this engine with the engine tracker
            RenderEngineTracker tracker = RenderEngineTracker.instance;
            // Contains-then-add runs under the tracker lock, so each engine is registered at most
            // once even if onCreate repeats.
            synchronized (tracker) {
                if (!tracker.engines.contains(this)) {

                    tracker.engines.add(this);
                    tracker.engines.indexOf(this);
                }
            }
            tracker.logActiveCount();

        }

        @Override
        public final void onSurfaceCreated(SurfaceHolder holder) {

            // Allow super class to execute other surface creation procedures
            super.onSurfaceCreated(holder);

            Log.w(CanvasEngineService.class.getSimpleName(), String.format(" ::: SURFACE CREATED FOR ENGINE [%s] :::", engineId.toString()));

            // Width and height are taken from the surface frame and written together under the
            // manager lock, as in the other size updates.
            ClipStateManager manager = ClipStateManager.instance;
            if (holder != null && manager != null) {

                Rect frame = holder.getSurfaceFrame();
                int width = frame.width();
                int height = frame.height();
                synchronized (manager) {
                    manager.width = width;
                    manager.height = height;
                }
            }

            if (ambientState != null) {

                // An inactive thread gets a new canvas holder bound to this engine's surface and
                // is not resumed here. An active thread is only resumed.
                if (!ambientState.isActive()) {

                    // Attach a new surface canvas holder
                    ambientState.setCanvasHolder(new SurfaceCanvasHolder(renderer));
                    return;
                }

                // Resume rendering
                ambientState.resume();
            }

        }

        /**
         * The engine lock serialises surface changes. Rendering is resumed after every change
         * without checking isActive, unlike onSurfaceCreated.
         */
        @Override
        public final void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // Locks out other matters
            synchronized (this) {

                // Forward the call
                super.onSurfaceChanged(holder, format, width, height);

                Log.w(CanvasEngineService.class.getSimpleName(), String.format(" ::: SURFACE CHANGED FOR ENGINE [%s] :::", engineId.toString()));

                ClipStateManager manager = ClipStateManager.instance;
                if (holder != null && manager != null) {

                    Rect frame = holder.getSurfaceFrame();
                    int _width = frame.width();
                    int _height = frame.height();
                    synchronized (manager) {
                        manager.width = _width;
                        manager.height = _height;
                    }
                }

                if (ambientState != null) {

                    // Resume rendering
                    ambientState.resume();
                }

            }

        }

        @Override
        public final void onSurfaceDestroyed(SurfaceHolder holder) {

            Log.w(CanvasEngineService.class.getSimpleName(), String.format(" ::: SURFACE DESTROYED FOR ENGINE [%s] :::", engineId.toString()));

            // Pause rendering while there is no surface
            RenderThread thread = ambientState;
            // Rendering is paused before the superclass handles the surface teardown, so no frame
            // is drawn to a surface being destroyed.
            if (thread != null) {
                thread.pause();
            }

            super.onSurfaceDestroyed(holder);

        }

        /**
         * Called each minute; renders again while in ambient mode.
         */
        @Override
        public final void onTimeTick() {

            // If ambient mode is currently set to true, ensure a refresh.
            ClipStateManager manager = ClipStateManager.instance;
            // minuteChange is true when the manager is already in AMBIENT, even if the engine's
            // ambientMode flag is false.
            boolean minuteChange = false;
            if (manager != null) {
                final boolean ambient = ClipStateManager.DisplayState.AMBIENT.equals(manager.getCurrentState());
                minuteChange = (ambient == true);
            }
            // A render is requested when either ambient source is set, and the manager is then set
            // to AMBIENT.
            if ((ambientMode == true
                    || minuteChange == true)) {
                if (manager != null) {
                    manager.setDisplayState(ClipStateManager.DisplayState.AMBIENT);
                }
                if (ambientState != null) {

                    ambientState.requestRender();
                    ambientState.requestRender();
                }
            }

        }

        /**
         * React to wake-state changes.
         *
         * @param inAmbientMode is true if the new mode is ambient.
         */
        @Override
        public final void onAmbientModeChanged(boolean inAmbientMode) {

            Log.e(CanvasEngineService.class.getSimpleName(), " -> Canvas Engine ambient state changed to [" + (inAmbientMode == true ? "ambient" : "active") + "]");

            // The display state is set before refreshRenderState so subclasses see the new state.
            // onTimeTick then draws an ambient frame at once instead of waiting for the next
            // minute tick.
            if (inAmbientMode == true) {

                // Trigger an ambient state
                ClipStateManager.instance.setDisplayState(ClipStateManager.DisplayState.AMBIENT);

                // Notify subclasses
                service.refreshRenderState();

                // Flag the ambient state on the renderer
                if (ambientState != null) {

                    synchronized (ambientState) {

                        // Flag ambient state, apply it.
                        ambientState.inAmbient = true;
                        ambientState.applyState();

                        // Request a new frame.
                        ambientState.requestRender();
                    }
                }

                // Render the ambient frame
                onTimeTick();

            } else {

                // Leaving ambient restores the level chosen by taps. No render is requested on
                // this path.
                if (service.detailLevel == DetailModes.DetailLevel.DETAILED) {

                    ClipStateManager.instance.setDisplayState(ClipStateManager.DisplayState.DETAILED);
                } else {

                    ClipStateManager.instance.setDisplayState(ClipStateManager.DisplayState.ACTIVE);
                }
                ClipStateManager.instance.wake();

                // Notify subclasses
                service.refreshRenderState();

                // Clear the ambient state on the renderer
                if (ambientState != null) {

                    synchronized (ambientState) {

                        // Flag not ambient state, apply it.
                        ambientState.inAmbient = false;
                        ambientState.applyState();
                    }
                }

            }

        }

        /**
         * Called when the watch face becomes visible or hidden.
         *
         * @param isVisible true if the view is visible, false otherwise.
         */
        @Override
        public final void onVisibilityChanged(boolean isVisible) {

            // Pass the visibility event along
            super.onVisibilityChanged(isVisible);

            Log.e(CanvasEngineService.class.getSimpleName(), " -> Canvas Engine visibility changed to [" + (isVisible == true ? "visible" : "hidden") + "]");

            // Only becoming visible wakes the clip state manager. Both paths update the hidden
            // flag under the state lock.
            if (isVisible == true) {

                ClipStateManager.instance.wake();

                // Turn on rendering on visible state
                if (ambientState != null) {

                    synchronized (ambientState) {

                        // Flag not hidden state, apply it.
                        ambientState.hidden = false;
                        ambientState.applyState();
                    }

                }

            } else {

                // Turn off rendering on not visible state
                if (ambientState != null) {

                    synchronized (ambientState) {

                        // Flag hidden state, apply it.
                        ambientState.hidden = true;
                        ambientState.applyState();
                    }

                }

            }

        }

    }


}
