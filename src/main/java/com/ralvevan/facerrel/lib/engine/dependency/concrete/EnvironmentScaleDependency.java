package com.ralvevan.facerrel.lib.engine.dependency.concrete;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost;
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.utils.RenderScaleHelper;

/**
 * Provides the X or Y scale multiplier calculated by the {@link com.ralvevan.facerrel.lib.utils.RenderScaleHelper}
 */
public class EnvironmentScaleDependency extends BaseDependencyHost<Float> {

    public enum Mode {X, Y}

    /**
     * Both scales start at 1 and keep their last computed values whenever no RenderEnvironment
     * instance is available.
     */
    private float renderScaleX = 1f;
    private float renderScaleY = 1f;

    private final Mode mode;
    private final RenderScaleHelper.CompatabilityMode compatabilityMode;

    /**
     * Constructs a new {@link EnvironmentScaleDependency} using the given mode.
     *
     * @param mode The mode to determine whether this instance provides the X or Y scale multiplier.
     */
    public EnvironmentScaleDependency(@NonNull RenderScaleHelper.CompatabilityMode compatabilityMode, @NonNull Mode mode) {
        this.compatabilityMode = compatabilityMode;
        this.mode = mode;
    }

    @Override
    protected void updateSelf(long time) {
        RenderEnvironment env = RenderEnvironment.getInstance();

        if (env != null) {
            int canvasSizeX = env.getCanvasSizeX();
            int canvasSizeY = env.getCanvasSizeY();

            // Both axes are recomputed on every update, whatever the mode; the mode only chooses
            // which one get returns.
            renderScaleX = RenderScaleHelper.calculateScaleFactor(canvasSizeX, compatabilityMode);
            renderScaleY = RenderScaleHelper.calculateScaleFactor(canvasSizeY, compatabilityMode);
        }
    }

    @Override
    public Float get() {
        // Any mode other than X yields the Y scale.
        return Mode.X.equals(mode) ? Float.valueOf(renderScaleX) : Float.valueOf(renderScaleY);
    }

    @Override
    public synchronized boolean isInvalidated() {
        // Always reports invalidated, so this value is never treated as unchanged while the canvas
        // size may have changed.
        return true;
    }
}
