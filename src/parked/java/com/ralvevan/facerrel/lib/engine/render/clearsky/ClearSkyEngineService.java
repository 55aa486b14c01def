package com.ralvevan.facerrel.lib.engine.render.clearsky;

import android.view.WindowInsets;

import unnamed.ClipStateManager;

/**
 * The ClearSkyEngineService handles canvas drawing of a watchface.
 */
public abstract class ClearSkyEngineService extends CanvasEngineService {

    /**
     * @return The RenderEngine subclass specific to ClearSkyEngineService.
     */
    @Override
    public final ClearSkyEngineService.ClearSkyEngine createRenderEngine() {

        // Each call builds a new engine. CanvasEngineService calls this only while renderEngine is
        // null.
        return new ClearSkyEngineService.ClearSkyEngine();

    }

    /**
     * A RenderEngine which tracks the round or square shape of the screen.
     */
    public final class ClearSkyEngine extends CanvasEngineService.RenderEngine {


        /**
         * Applies the window insets and updates the clip mode for the screen shape.
         *
         * @param applyInsets
         */
        @Override
        public final void onApplyWindowInsets(WindowInsets applyInsets) {

            // Applies window insets as normal
            super.onApplyWindowInsets(applyInsets);

            // Track clipmode if we are able
            ClipStateManager manager = ClipStateManager.instance;
            // If there is no manager or no insets, the clip mode is left as it was. Round insets
            // give ROUND and all other shapes give SQUARE.
            if (manager != null && applyInsets != null) {

                if (applyInsets.isRound()) {

                    manager.setClipMode(ClipStateManager.ClipMode.ROUND);

                } else {

                    manager.setClipMode(ClipStateManager.ClipMode.SQUARE);
                }

            }

        }

        /**
         * Creates a new RenderEngine based on a ClearSkyEngineService.
         */
        public ClearSkyEngine() {

            // Call the superclass with this scope
            super(ClearSkyEngineService.this);

        }

    }

}
