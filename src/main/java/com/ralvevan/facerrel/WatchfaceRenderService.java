package com.ralvevan.facerrel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.CanvasEngineService;
import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.CanvasEngine;
import com.ralvevan.facerrel.lib.engine.clearsky.ClearSkyEngine;
import com.ralvevan.facerrel.lib.engine.clearsky.ClearSkyEngineFactory;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.SimpleBitmapDependencyBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.SimpleTypefaceDependencyBuilder;
import com.ralvevan.facerrel.lib.complication.ComplicationManager;
import com.ralvevan.facerrel.lib.complication.parse.WatchfaceComplicationJsonParser;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.engine.theme.AsyncThemeConfiguration;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;
import com.ralvevan.facerrel.lib.model.WatchfaceData;
import com.ralvevan.facerrel.lib.model.watchface.operation.ExtractWatchfaceJsonDataOperation;
import com.ralvevan.facerrel.lib.renderer.legacy.ResolverStrategy.LegacyWatchFaceBitmapResolver;
import com.ralvevan.facerrel.lib.renderer.legacy.ResolverStrategy.WatchfaceDataTypefaceResolver;
import com.ralvevan.facerrel.lib.typeface.TypefaceManager;
import com.ralvevan.facerrel.lib.ui.MultipleTapListener;
import com.ralvevan.facerrel.lib.utils.files.UnCompress;
import com.ralvevan.facerrel.model.FacerPickerWatchface;
import com.ralvevan.facerrel.ui.activity.FacePreviewExpiredActivity;
import com.ralvevan.facerrel.ui.activity.FacerPickerActivity;
import com.ralvevan.facerrel.ui.view.FacerPickerTargetView;
import com.ralvevan.facerrel.ui.render.WearSceneGraphBuilder;
import com.ralvevan.facerrel.utils.BuildHelper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import capabilities.WatchfaceCapabilities;
import repository.WatchfaceRepository;
import stats.FrameStats;
import storage.FileLayout;
import unnamed.WatchfaceStorage;

/**
 * The watch-face service of the watch: it shows the face selected on the watch
 * ("selected_watchface", set by the picker and by a sync). Its engine draws the face's scene graph
 * on the canvas render thread; a face is read from its file on the watch (watchface.json,
 * options.json and complications.json in the face's zip) and built into a scene graph for the
 * surface's size, again whenever the selection or the surface size changes.
 */
public class WatchfaceRenderService extends CanvasEngineService
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static final String TAG = WatchfaceRenderService.class.getSimpleName();
    public static final String SELECTED_WATCHFACE = "selected_watchface";

    /** The running face service, or null when the watch shows no face of this app. */
    public static WatchfaceRenderService instance;

    private String currentWatchfaceId;
    private WatchfaceData currentWatchfaceData;
    private long resumeTime;
    private CanvasEngine canvasEngine;
    private final ExecutorService loader = Executors.newSingleThreadExecutor();
    private final Handler mainThread = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Three taps on the face open the picker at the current face, as the triple-tap tutorial
        // teaches.
        setMultipleTapListener(new MultipleTapListener(mainThread, 3) {
            @Override
            public void onTapped() {
                startActivity(new Intent(WatchfaceRenderService.this, FacerPickerActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("DEFAULT_ITEM_EXTRA", FacerPickerTargetView.PickerItem.FACE_CURRENT));
            }
        });
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.registerOnSharedPreferenceChangeListener(this);
        final String selected = preferences.getString(SELECTED_WATCHFACE, null);
        if (selected != null) {
            setCurrentWatchface(selected);
        }
    }

    @Override
    public void onDestroy() {
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this);
        loader.shutdownNow();
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        if (SELECTED_WATCHFACE.equals(key)) {
            final String selected = preferences.getString(SELECTED_WATCHFACE, null);
            if (selected != null) {
                setCurrentWatchface(selected);
            }
        }
    }

    public synchronized String getCurrentWatchfaceId() {
        return currentWatchfaceId;
    }

    /** The data of the selected face once it is read, or null before. */
    public synchronized WatchfaceData getCurrentWatchfaceData() {
        return currentWatchfaceData;
    }

    public long getResumeTime() {
        return resumeTime;
    }

    /** When the face came back from an expired preview (FacePreviewExpiredActivity). */
    public void setResumeTime(long resumeTime) {
        this.resumeTime = resumeTime;
    }

    /**
     * Shows the given face: it is loaded in the background and handed to the engine. A face whose
     * preview has run out is offered for sale (FacePreviewExpiredActivity).
     */
    public synchronized void setCurrentWatchface(@NonNull String watchfaceId) {
        currentWatchfaceId = watchfaceId;
        final FacerPickerWatchface face = WatchfaceRepository.getInstance().getWatchface(watchfaceId);
        if (face != null && face.isPreviewExpired()) {
            startActivity(new Intent(this, FacePreviewExpiredActivity.class)
                    .putExtra("ExtraWatchfaceId", watchfaceId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
        reload();
    }

    private synchronized void reload() {
        final String watchfaceId = currentWatchfaceId;
        if (watchfaceId != null && !loader.isShutdown()) {
            loader.execute(() -> load(watchfaceId));
        }
    }

    /** Reads the face's file in the background; its scene graph is built on the main thread. */
    private void load(String watchfaceId) {
        final WatchfaceData data = readWatchface(watchfaceId);
        if (data != null) {
            mainThread.post(() -> show(data));
        }
    }

    /**
     * The face's render data from its file, or null when it can't be read. Its images are unpacked
     * into its face folder and its fonts into the typeface store, where the engine reads them.
     */
    private WatchfaceData readWatchface(String watchfaceId) {
        final File file = new File(FileLayout.from(this).watchfaceDir, watchfaceId);
        try (InputStream input = new BufferedInputStream(new FileInputStream(file))) {
            input.mark(Integer.MAX_VALUE);
            final WatchfaceData data = new ExtractWatchfaceJsonDataOperation(watchfaceId).execute(input);
            new UnCompress(WatchfaceStorage.getInstance(this).faceFile(watchfaceId).getAbsolutePath(), file.getAbsolutePath(), null).unzip();
            TypefaceManager.extractDataTypefaces(this, file);
            return data;
        } catch (Exception e) {
            Log.e(TAG, "Unable to load watchface [" + watchfaceId + "].", e);
            return null;
        }
    }

    /**
     * Builds the face's scene graph for the current canvas size and hands it to the engine, unless
     * another face was selected meanwhile. The face's data sources (sensors, weather) bind to the
     * main thread, so this runs there.
     */
    private synchronized void show(WatchfaceData data) {
        if (data.getWatchfaceID().equals(currentWatchfaceId)) {
            currentWatchfaceData = data;
        }
        final RenderEngine engine = getEngine();
        if (engine == null || data.getJsonData() == null || !data.getWatchfaceID().equals(currentWatchfaceId)) {
            return;
        }
        final RenderEnvironment environment = RenderEnvironment.getInstance();
        // The face's complication slots replace the last face's; registered before the graph is
        // built, whose complication layers listen to their slots.
        final ComplicationManager complications = environment.getComplicationManager();
        complications.clear();
        if (data.getComplicationJson() != null) {
            complications.addAll(new WatchfaceComplicationJsonParser(this).parseComplications(data.getComplicationJson()));
        }
        complications.activate(this, engine);
        final File images = new File(WatchfaceStorage.getInstance(this).faceFile(data.getWatchfaceID()), "images");
        final WearSceneGraphBuilder builder = WearSceneGraphBuilder.create(this, data,
                environment.getCanvasSizeX(), environment.getCanvasSizeY(), null,
                new SimpleTypefaceDependencyBuilder(new WatchfaceDataTypefaceResolver(this)),
                new SimpleBitmapDependencyBuilder(new LegacyWatchFaceBitmapResolver(images, false)),
                BuildHelper.isWearStandaloneBuild());
        // The face's theme is read before its layers (they take its colours), and the settings
        // screens offer its colours.
        final List<ThemeProperty<String>> theme = builder != null && data.getThemeJson() != null
                ? builder.parseThemeProperties(data.getThemeJson()) : null;
        // Its themed layers draw the stored theme values: the default options until others are picked.
        AsyncThemeConfiguration configuration = null;
        if (theme != null && !theme.isEmpty()) {
            configuration = new AsyncThemeConfiguration(this, data.getWatchfaceID());
            configuration.initializeWithProperties(theme);
        }
        environment.setThemeConfiguration(configuration);
        final WatchfaceCapabilities capabilities = WatchfaceCapabilities.getCurrent();
        capabilities.setWatchfaceId(data.getWatchfaceID());
        capabilities.setThemeProperties(theme != null ? theme : Collections.<ThemeProperty<String>>emptyList());
        final SceneGraph graph = builder != null ? builder.parse(data.getJsonData()) : null;
        if (graph != null) {
            engine.setSceneGraph(graph);
        }
    }

    @Override
    protected RenderEngine createEngine() {
        return new RenderEngine(this) {
            @Override
            protected CanvasEngine createRenderEngine(final Context context) {
                final ClearSkyEngine engine = ClearSkyEngineFactory.createEngineInstance();
                engine.attachFrameRateListener(FrameStats.getInstance());
                canvasEngine = engine;
                return engine;
            }

            @Override
            public synchronized void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                super.onSurfaceChanged(holder, format, width, height);
                // The face's layers are laid out for the canvas size.
                reload();
            }
        };
    }

    @Override
    protected void forceParserUpdate() {
        if (canvasEngine != null) {
            canvasEngine.update(System.currentTimeMillis());
        }
    }
}
