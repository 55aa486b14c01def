package com.ralvevan.facerrel.lib.engine.legacy;

import com.ralvevan.facerrel.lib.complication.ComplicationManager;
import com.ralvevan.facerrel.lib.engine.DeviceWakeListener;
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle;
import com.ralvevan.facerrel.lib.engine.theme.ThemeConfiguration;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.instruction.CanvasRenderInstruction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The process-wide state that a face renders in: its display mode, the shape and size of the
 * canvas, and the listeners told when the watch wakes or goes to ambient. The face service's
 * engine writes it; scene nodes, parsers and tags read it.
 */
public class RenderEnvironment {

    /** How the face is shown: awake, awake with details, or ambient (low power). */
    public enum RenderMode {
        ACTIVE,
        DETAILED,
        AMBIENT
    }

    /** The shape of the screen that the face is clipped to. */
    public enum ClipMode {
        ROUND,
        SQUARE
    }

    private static final RenderEnvironment instance = new RenderEnvironment();

    private RenderMode renderMode = RenderMode.ACTIVE;
    private ClipMode clipMode = null;
    private int canvasSizeX = 1;
    private int canvasSizeY = 1;
    private boolean hasDetailMode = true;
    private final List<CanvasRenderInstruction> defaultPaintInstructions = new ArrayList<>();
    private final List<DeviceWakeListener> deviceWakeListeners = new CopyOnWriteArrayList<>();
    /** The configurable theme styles (options.json) of each face, by face id. */
    public final HashMap<String, ArrayList<ThemeStyle>> themeStyles = new HashMap<>();
    public boolean isRound = false;
    public boolean isLowBit = false;
    public boolean supportsBurnProtection = false;
    private final ComplicationManager complicationManager = new ComplicationManager();
    private ThemeConfiguration<String> themeConfiguration = null;

    public static RenderEnvironment getInstance() {
        return instance;
    }

    public synchronized RenderMode getRenderMode() {
        return renderMode;
    }

    /**
     * Entering AMBIENT tells the wake listeners that the device went to sleep.
     */
    public void setRenderMode(RenderMode mode) {
        final boolean asleep;
        synchronized (this) {
            asleep = mode == RenderMode.AMBIENT && renderMode != RenderMode.AMBIENT;
            renderMode = mode;
        }
        if (asleep) {
            for (DeviceWakeListener listener : deviceWakeListeners) {
                listener.onDeviceSleep();
            }
        }
    }

    /**
     * Null until the engine has seen the screen's insets.
     */
    public synchronized ClipMode getClipMode() {
        return clipMode;
    }

    public synchronized void setClipMode(ClipMode clipMode) {
        this.clipMode = clipMode;
    }

    public synchronized void setCanvasSize(int width, int height) {
        canvasSizeX = width;
        canvasSizeY = height;
    }

    public synchronized int getCanvasSizeX() {
        return canvasSizeX;
    }

    public synchronized int getCanvasSizeY() {
        return canvasSizeY;
    }

    public synchronized void setHasDetailMode(boolean hasDetailMode) {
        this.hasDetailMode = hasDetailMode;
    }

    /**
     * The paint set-up that every PaintNode applies after clearing its paint; empty unless set.
     */
    public List<CanvasRenderInstruction> getDefaultPaintInstructions() {
        return Collections.unmodifiableList(defaultPaintInstructions);
    }

    public void addDeviceWakeListener(DeviceWakeListener listener) {
        deviceWakeListeners.add(listener);
    }

    public void removeDeviceWakeListener(DeviceWakeListener listener) {
        deviceWakeListeners.remove(listener);
    }

    /**
     * Called by the engine whenever the watch wakes: created, shown, or leaving ambient.
     */
    public void onDeviceWake() {
        for (DeviceWakeListener listener : deviceWakeListeners) {
            listener.onDeviceWake();
        }
    }

    /** The complication slots of the face being drawn, with their providers and data. */
    public ComplicationManager getComplicationManager() {
        return complicationManager;
    }

    /** The theme values of the face being drawn; null when it has no colour property. */
    public synchronized ThemeConfiguration<String> getThemeConfiguration() {
        return themeConfiguration;
    }

    public synchronized void setThemeConfiguration(ThemeConfiguration<String> themeConfiguration) {
        this.themeConfiguration = themeConfiguration;
    }

    public final synchronized List<ThemeStyle> getThemeStyles(String watchfaceId) {
        return watchfaceId != null ? themeStyles.get(watchfaceId) : null;
    }

    /** True only when a list exists for the id and holds at least one style. */
    public final synchronized boolean hasThemeStyles(String watchfaceId) {
        final List<ThemeStyle> styles = getThemeStyles(watchfaceId);
        return styles != null && !styles.isEmpty();
    }

    /**
     * Null ids and null or empty lists are ignored. New styles are appended after any stored for
     * the id.
     */
    public final synchronized void addThemeStyles(String watchfaceId, List<ThemeStyle> styles) {
        if (watchfaceId != null && styles != null && !styles.isEmpty()) {
            final ArrayList<ThemeStyle> stored = themeStyles.get(watchfaceId);
            final ArrayList<ThemeStyle> merged = stored != null ? new ArrayList<>(stored) : new ArrayList<>();
            merged.addAll(styles);
            themeStyles.put(watchfaceId, merged);
        }
    }
}
