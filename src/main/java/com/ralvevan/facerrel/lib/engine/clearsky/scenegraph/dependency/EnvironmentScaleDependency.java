package com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.dependency;

import android.support.annotation.NonNull;

import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment;
import com.ralvevan.facerrel.lib.utils.RenderScaleHelper;

/**
 * This dependency is used to perform compatibility scaling. Under the hood,
 *      it leverages RenderScaleHelper to compute the scaleX and scaleY required for this purpose.
 */
public class EnvironmentScaleDependency extends Dependency<Float>
{

    /**
     * X (width) and Y (height) scale factors to be applied given the current environment
     *      and compatability mode.
     */
    private float renderScaleX = 1f, renderScaleY = 1f;

    /**
     * Compatibility mode.
     */
    private final RenderScaleHelper.CompatabilityMode compatabilityMode;

    /**
     * Value flag to be applied at the time of creation referencing whether this dependency is
     *      returning X or Y values.
     */
    private final Mode mode;

    public EnvironmentScaleDependency(@NonNull RenderScaleHelper.CompatabilityMode compatabilityMode,
                                      @NonNull Mode mode)
    {
        this.compatabilityMode = compatabilityMode;
        this.mode = mode;
    }

    /**
     * {@inheritDoc}
     */
    protected void updateSelf(long currentTimeMillis) {

        // Calculate scale compensation factors based on the compatability mode and environment.
        RenderEnvironment env = RenderEnvironment.getInstance();
        // With no RenderEnvironment instance the previous factors are kept, so both stay at 1
        // until an environment exists.
        if(env != null)
        {
            int renderSizeX = env.getCanvasSizeX();
            int renderSizeY = env.getCanvasSizeY();

            // Calculate X and Y scale factor.
            renderScaleX = RenderScaleHelper.calculateScaleFactor(renderSizeX, compatabilityMode);
            // Each axis is scaled from its own canvas dimension with the same mode, so a
            // non-square canvas can give different X and Y factors.
            renderScaleY = RenderScaleHelper.calculateScaleFactor(renderSizeY, compatabilityMode);
        }
    }

    /**
     * {@inheritDoc}
     */
    public Float get() {
        // Any mode other than X yields the Y factor.
        return ((Mode.X.equals(mode)) ? renderScaleX : renderScaleY);
    }

    /**
     * Always reports the dependency as invalidated so that its state is re-synced every update.
     * @return Always returns true.
     */
    public synchronized boolean isInvalidated()
    {
        // Returning true skips the version check in update(), so updateSelf() runs every frame and
        // picks up canvas size changes without anyone calling invalidate().
        return true;
    }

    /**
     * Indicates whether the returned scaleX or scaleY is expected by this dependency.
     */
    public enum Mode
    {
        X,
        Y
    }
}
