package com.ralvevan.facerrel.lib.engine.render.clearsky;

import android.content.Context;
import android.util.AttributeSet;

import com.ralvevan.facerrel.lib.engine.clearsky.ClearSkyEngine;
import com.ralvevan.facerrel.lib.engine.clearsky.ClearSkyEngineFactory;

/**
 * A standard RenderView which presumes the 'sky' will be clear of any obstructions.
 */
public class ClearSkyRenderView extends RenderView {

    /**
     * This is called from RenderView's field initializer, before this class's constructor body
     * runs, so it must not depend on subclass state. Non-opaque lets whatever lies behind the view
     * show where the scene draws nothing.
     */
    @Override
    public final ClearSkyEngine createSceneRenderer() {

        // Set the clear sky view as non-opaque
        this.setOpaque(false);

        // Create and return the renderer
        return ClearSkyEngineFactory.createEngineInstance();

    }

    /**
     * Creates a new ClearSkyRenderView per a source Context
     *
     * @param context the context to retreive the view from.
     */
    public ClearSkyRenderView(Context context) {
        super(context);
    }

    /**
     * Creates a new ClearSkyRenderView per a source Context and AttributeSet
     *
     * @param context the context to retreive the view from.
     * @param attrs the attribute set for retrieving the view, an xml layout file maybe.
     */
    public ClearSkyRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Creates a new ClearSkyRenderView per a source Context, AttributeSet, and Style Definition
     *
     * @param context the context to retreive the view from.
     * @param attrs the attribute set for retrieving the view, an xml layout file maybe.
     * @param defStyle
     */
    public ClearSkyRenderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
