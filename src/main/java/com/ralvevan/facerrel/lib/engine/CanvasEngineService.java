package com.ralvevan.facerrel.lib.engine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.ralvevan.facerrel.lib.complication.CanvasComplicationService;
import com.ralvevan.facerrel.lib.engine.clearsky.CanvasEngine;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.model.WatchStyle;
import com.ralvevan.facerrel.lib.renderer.thread.RenderEngineReferenceTracker;
import com.ralvevan.facerrel.lib.renderer.thread.WatchRenderThreadHandler;
import com.ralvevan.facerrel.lib.ui.MultipleTapListener;
import com.ralvevan.facerrel.lib.utils.WakeManager;
import com.ralvevan.facerrel.lib.utils.WatchStyleUtil;
import com.ralvevan.facerrel.lib.utils.WatchfaceStateManager;

import java.util.UUID;

/**
 * Base watchface service to be used with any implementing services/parsers/etc
 */
public abstract class CanvasEngineService extends CanvasComplicationService {

    //Debug TAG
    public final static String TAG = CanvasEngineService.class.getSimpleName();

    //Current watchface mode
    private WatchfaceStateManager.MODE currentMode;

    //Current render engine
    private RenderEngine engine = null;

    //Current multiple tap listener
    private MultipleTapListener multipleTapListener;

    /**
     * Initialize a new render engine; the system asks for one per surface (e.g. a preview).
     * @return The initialized RenderEngine.
     */
    @Override
    public synchronized CanvasWatchFaceService.Engine onCreateEngine() {
        Log.e(CanvasEngineService.class.getSimpleName(), " ::: CREATING NEW RENDER ENGINE :::");
        // Each call creates its own RenderEngine, and the latest one is kept as the current
        // engine. The method is synchronized so concurrent calls each store theirs in turn.
        engine = createEngine();
        return engine;
    }

    /**
     * Returns the latest watchface engine, or null if none is initialized or it was destroyed,
     * @return The current engine, or null.
     */
    protected RenderEngine getEngine() {
        return engine;
    }

    /**
     * Set the multiple tap listener
     * @param listener - the MultipleTapListener to use
     */
    protected void setMultipleTapListener(MultipleTapListener listener) {
        this.multipleTapListener = listener;
    }

    /**
     * Create the Engine, used when creating the Canvas Engine for the first time
     * @return - A valid Engine
     */
    protected abstract RenderEngine createEngine();

    /**
     * Force an Element Parser Update
     */
    protected abstract void forceParserUpdate();

    /**
     * Watchface engine that renders a CanvasEngine on a background render thread
     */
    public abstract class RenderEngine extends ComplicationEngine {
        //Unique id to differentiate between this engine and other instances
        private final UUID uuid = UUID.randomUUID();

        //Current canvas engine, assuming one exists.
        private final CanvasEngine engine;

        //Thread handling wrapper
        private final WatchRenderThreadHandler threadHandler;

        //Current canvas sizing
        private int width = 1, height = 1;

        /**
         * createRenderEngine runs inside this constructor, before any subclass field initializers
         * have run, so implementations must not rely on their own instance fields.
         */
        public RenderEngine(Context context) {
            //Init complications
            super();

            //Create the new engine, implemented explicitly when extending this engine
            this.engine = this.createRenderEngine(context);

            //Get the thread handler
            this.threadHandler = new WatchRenderThreadHandler();
        }

        /**
         * Returns the unique ID associated with this specific render engine
         * @return The engine's unique id.
         */
        @NonNull
        public String getID() {
            // The id is random for each RenderEngine instance, so two engines in the same service
            // never share one. It is what the surface log lines and the reference tracker can tell
            // apart.
            return uuid.toString();
        }

        /**
         * Called upon initial creation by the system
         * @param holder - The creating surface holder
         */
        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            // Passing null applies the style that WatchStyleUtil currently reports.
            this.setWatchStyle(null);
            WakeManager.getInstance(getApplicationContext()).wake();
            RenderEnvironment.getInstance().onDeviceWake();
            // Tracking starts here and ends only in onDestroy.
            RenderEngineReferenceTracker.getInstance().trackEngine(this);
            RenderEngineReferenceTracker.getInstance().printEngineLog();
        }

        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
            Log.w(CanvasEngineService.class.getSimpleName(), " ::: SURFACE CREATED FOR ENGINE [" + this.getID() + "] :::");
            // The canvas size is pushed to RenderEnvironment before the render thread starts or
            // resumes, so the first frame uses the new surface frame.
            this.updateCanvasSize(holder);

            if(threadHandler != null) {
                //If this is the initial startup, start the thread handler up.
                if(!threadHandler.isStarted()) {
                    this.threadHandler.start(new RenderEngineRunnable(engine));
                }

                //If the thread is restarting, ensure the render thread is running and visible.
                else {
                    threadHandler.resume();
                }
            }
        }

        @Override
        public synchronized void onSurfaceChanged(final SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            Log.w(CanvasEngineService.class.getSimpleName(), " ::: SURFACE CHANGED FOR ENGINE [" + this.getID() + "] :::");
            // These stored values are the fallback for getWidth when there is no holder, and the
            // only source for getHeight.
            this.width = width;
            this.height = height;
            updateCanvasSize(holder);

            if(threadHandler != null) {
                threadHandler.resume();
            }
        }

        /**
         * Called upon surface destruction.
         *
         * @param holder - The surface holder
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            Log.w(CanvasEngineService.class.getSimpleName(), " ::: SURFACE DESTROYED FOR ENGINE [" + this.getID() + "] :::");

            // The render thread is paused before super.onSurfaceDestroyed, so drawing stops while
            // the surface is still valid.
            if(threadHandler != null) {
                this.threadHandler.pause();
            }

            super.onSurfaceDestroyed(holder);
        }

        /**
         * Called upon Service destruction
         */
        @Override
        public void onDestroy() {
            // The render thread is shut down before untracking and before super.onDestroy.
            if(threadHandler != null) {
                this.threadHandler.shutdown();
            }

            RenderEngineReferenceTracker.getInstance().untrackEngine(this);
            RenderEngineReferenceTracker.getInstance().printEngineLog();

            synchronized (CanvasEngineService.this) {
                if (CanvasEngineService.this.engine == this) {
                    CanvasEngineService.this.engine = null;
                }
            }

            super.onDestroy();
        }

        /**
         * Call code to handle a tap event
         * @param tapType - The type of tap event
         * @param x - The X coordinate of the tap
         * @param y - The Y coordinate of the tap
         * @param eventTime - The event tap time
         */
        @Override
        public void onTapCommand(int tapType, int x, int y, long eventTime) {
            // A TOUCH feeds the multiple-tap listener and a TAP toggles the mode. Every tap type,
            // handled or not, is still passed on to super.
            switch(tapType) {
                case WatchFaceService.TAP_TYPE_TOUCH: {
                    if(multipleTapListener != null) {
                        multipleTapListener.tap();
                    }
                    break;
                }
                case WatchFaceService.TAP_TYPE_TAP: {
                    // A null currentMode is not DETAILED, so the first tap switches to DETAILED.
                    // After that each tap flips between DETAILED and STANDARD.
                    currentMode = currentMode == WatchfaceStateManager.MODE.DETAILED
                            ? WatchfaceStateManager.MODE.STANDARD
                            : WatchfaceStateManager.MODE.DETAILED;
                    WatchfaceStateManager.setCurrentMode(currentMode);

                    // The new mode reaches RenderEnvironment right away instead of waiting for the
                    // next ambient or visibility change.
                    setRenderEnvironmentStandard();
                    break;
                }
                default:
                    break;
            }

            super.onTapCommand(tapType, x, y, eventTime);
        }

        /**
         * Update the canvas size
         */
        protected void updateCanvasSize(final SurfaceHolder holder) {
            //Update the Canvas Size Statically
            final RenderEnvironment environment = RenderEnvironment.getInstance();
            if(holder != null && environment != null) {
                final Rect surfaceBounds = holder.getSurfaceFrame();
                // The size is read from the surface frame, not from the width and height arguments
                // of onSurfaceChanged.
                environment.setCanvasSize(surfaceBounds.width(), surfaceBounds.height());
            }
        }

        /**
         * Set the render environment to the detailed or active mode, depending on the current watchface mode
         */
        private void setRenderEnvironmentStandard() {
            // Any mode other than DETAILED, including null, maps to ACTIVE.
            if(currentMode == WatchfaceStateManager.MODE.DETAILED) {
                RenderEnvironment.getInstance().setRenderMode(RenderEnvironment.RenderMode.DETAILED);
            } else {
                RenderEnvironment.getInstance().setRenderMode(RenderEnvironment.RenderMode.ACTIVE);
            }
        }

        /**
         * Method is called by Android during various state change events
         * @param inAmbientMode - A boolean, used to indicate if the system is in ambient mode or not
         */
        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);

            Log.e(CanvasEngineService.class.getSimpleName(), " -> Canvas Engine ambient state changed to [" + (inAmbientMode ? "ambient" : "active") + "]");

            // Order matters when entering ambient: the render mode is set to AMBIENT first. That
            // way the onTimeTick call at the end sees AMBIENT and runs frames even if
            // isInAmbientMode does not yet report true.
            if(inAmbientMode) {
                //Set the RenderEnvironment to AMBIENT mode
                RenderEnvironment.getInstance().setRenderMode(RenderEnvironment.RenderMode.AMBIENT);

                //Force an update in ambient mode
                forceParserUpdate();

                //Notify the thread handler of ambient mode
                if(threadHandler != null) {
                    this.threadHandler.onEnterAmbientMode();
                }

                //Run a frame
                this.onTimeTick();
            } else {
                //Set the render environment to the standard active state
                setRenderEnvironmentStandard();

                //Indicate a device wakeup
                RenderEnvironment.getInstance().onDeviceWake();

                //Force an update in order to update ambient
                forceParserUpdate();

                //Notify the thread handler of leaving ambient mode
                if(threadHandler != null) {
                    // Leaving ambient restores DETAILED or ACTIVE from currentMode and refreshes
                    // the parser before the thread handler is told.
                    this.threadHandler.onExitAmbientMode();
                }
            }
        }

        /**
         * Called by the system whenever the watchface visibility changes
         * @param visible - A boolean, used to indicate visibility
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            Log.e(CanvasEngineService.class.getSimpleName(), " -> Canvas Engine visibility changed to [" + (visible ? "visible" : "hidden") + "]");

            if(visible) {
                RenderEnvironment.getInstance().onDeviceWake();

                if(threadHandler != null) {
                    this.threadHandler.onShow();
                }
            } else {

                if(threadHandler != null) {
                    this.threadHandler.onHide();
                }
            }
        }

        /**
         * Called every minute by the system
         */
        @Override
        public void onTimeTick() {
            super.onTimeTick();

            //Handle the time tick as it relates to low-bit ambient mode
            final RenderEnvironment environment = RenderEnvironment.getInstance();
            // An AMBIENT render mode counts as ambient even when the system does not report
            // ambient mode. A null environment counts as not ambient.
            final boolean isRenderAmbient = environment != null && RenderEnvironment.RenderMode.AMBIENT.equals(environment.getRenderMode());

            //If the watchface is currently in ambient mode or is synced to ambient mode,
            //run two frames.
            if(isInAmbientMode() || isRenderAmbient) {
                // The render mode is set to AMBIENT again so the frames below render in ambient
                // even when only isInAmbientMode was true.
                if(environment != null) {
                    environment.setRenderMode(RenderEnvironment.RenderMode.AMBIENT);
                }

                if(this.threadHandler != null) {
                    //Run a frame
                    this.threadHandler.runSingleFrame();
                    // Each minute tick in ambient requests exactly two single frames. Outside
                    // ambient, a tick runs no frame from here.
                    this.threadHandler.runSingleFrame();
                }
            }

        }

        //Shutdown events
        public void shutdown() {
            // The render thread is stopped before the canvas engine shuts down.
            if(threadHandler != null) {
                this.threadHandler.shutdown();
            }

            this.engine.shutdown();
        }

        //Set the scene graph
        public void setSceneGraph(SceneGraph graph) {
            // A null graph leaves the current graph in the engine and locks the thread paused. A
            // non-null graph is installed first and then unlocks it. If the engine or the handler
            // is null, nothing happens.
            if(engine != null && threadHandler != null) {
                if(graph != null) {
                    engine.setSceneGraph(graph);
                    this.threadHandler.unlockPaused();
                } else {
                    this.threadHandler.lockPaused();
                }
            }
        }

        /**
         * Get the current engines width
         * @return - The width of the active canvas
         */
        public synchronized int getWidth() {
            final SurfaceHolder holder = getSurfaceHolder();
            // The width comes from the live surface frame when a holder exists, and from the last
            // onSurfaceChanged value otherwise.
            return holder != null ? holder.getSurfaceFrame().width() : this.width;
        }

        /**
         * Get the current engines height
         * @return - The height of the active canvas
         */
        public synchronized int getHeight() {
            // The height is always the last onSurfaceChanged value, which starts at 1, so it can
            // differ from the live surface height.
            return this.height;
        }

        /**
         * Get the current engines surface
         * @return - The surface of the active canvas
         */
        @Nullable
        protected Surface getSurface() {
            final SurfaceHolder holder = getSurfaceHolder();
            return holder != null ? holder.getSurface() : null;
        }

        /**
         * Set the watch style
         * @param newWatchStyle The new watch style
         */
        public void setWatchStyle(@Nullable WatchStyle newWatchStyle) {
            if(newWatchStyle == null) {
                newWatchStyle = WatchStyleUtil.getInstance(getApplicationContext()).getWatchStyle();
            }
            Log.d(TAG, "Watch style status bar pos: " + newWatchStyle.getStatusBarPosition());
            // Large peek cards select PEEK_MODE_VARIABLE; otherwise PEEK_MODE_SHORT is used.
            int peekCardMode = newWatchStyle.hasLargePeekCards()
                    ? WatchFaceStyle.PEEK_MODE_VARIABLE
                    : WatchFaceStyle.PEEK_MODE_SHORT;
            WatchFaceStyle style = new WatchFaceStyle.Builder(CanvasEngineService.this)
                    .setAcceptsTapEvents(true)
                    .setHotwordIndicatorGravity(newWatchStyle.getOkGooglePosition())
                    .setStatusBarGravity(newWatchStyle.getStatusBarPosition())
                    .setCardPeekMode(peekCardMode)
                    .setAmbientPeekMode(WatchFaceStyle.AMBIENT_PEEK_MODE_VISIBLE)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setPeekOpacityMode(WatchFaceStyle.PEEK_OPACITY_MODE_TRANSLUCENT)
                    .build();
            this.setWatchFaceStyle(style);
        }

        /**
         * Create the render engine
         * @param context - The applications context required for correct engine creation
         * @return - The newly initialized render engine
         */
        protected abstract CanvasEngine createRenderEngine(final Context context);

        /**
         * Produces a render runnable that interacts with this engine
         */
        private class RenderEngineRunnable extends RenderRunnable {
            public RenderEngineRunnable(@NonNull CanvasEngine engine) {
                super(engine);
            }

            @Override
            protected Canvas lockCanvas() {
                Canvas canvas = null;
                try {
                    final SurfaceHolder holder = RenderEngine.this.getSurfaceHolder();
                    if(holder != null) {
                        final Surface surface = holder.getSurface();
                        // The canvas is locked only when there is a holder and its surface is
                        // valid. Otherwise, or when locking throws, this returns null.
                        if(surface != null && surface.isValid()) {
                            canvas = holder.lockCanvas(null);
                        }
                    }
                } catch(Exception e) {
                    Log.e(CanvasEngineService.class.getSimpleName(), "Unable to lock the canvas due to exception.", e);
                }
                return canvas;
            }

            @Override
            protected void unlockCanvas(Canvas canvas) {
                try {
                    final SurfaceHolder holder = RenderEngine.this.getSurfaceHolder();
                    if(holder != null) {
                        // Errors while posting are logged and not rethrown to the render loop.
                        holder.unlockCanvasAndPost(canvas);
                    }
                } catch(Exception e) {
                    Log.e(CanvasEngineService.class.getSimpleName(), "Unable to unlock the canvas due to exception.", e);
                }
            }
        }
    }
}
