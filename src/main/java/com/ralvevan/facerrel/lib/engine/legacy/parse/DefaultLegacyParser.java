/*
 * Builds a canvas SceneGraph from a legacy face's layer array and records the face's theme
 * properties in the shared parser context. The graph always has the same frame: an alpha clear as
 * root, a black RGB clear under it, then a transform scaled from the environment that holds every
 * decoded layer. Calling parseThemeProperties before parse lets the layer decoders find the theme
 * colour properties it stores.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.BaseSceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.ClearMode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.ClearScreenNode;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.render.dependency.DependencyTransformNode;
import com.ralvevan.facerrel.lib.engine.dependency.concrete.EnvironmentScaleDependency;
import com.ralvevan.facerrel.lib.engine.legacy.parse.decoder.LayerMetaDecoder;
import com.ralvevan.facerrel.lib.engine.legacy.parse.decoder.MaskLayerPreprocessDecoder;
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty;
import com.ralvevan.facerrel.lib.engine.theme.parse.WatchfaceThemeJsonParser;
import com.ralvevan.facerrel.lib.renderer.skyfire.canvas.RenderPass;
import com.ralvevan.facerrel.lib.utils.RenderScaleHelper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * Turns the layers of a legacy face (its watchface JSON array) into a canvas SceneGraph: the
 * screen is cleared to black, the design canvas is scaled onto the real one, and each layer is
 * drawn in order, the first at the back.
 */
public class DefaultLegacyParser {

    private static final String TAG = DefaultLegacyParser.class.getSimpleName();

    private final Context context;
    private final ParserContext parserContext;
    /**
     * The canvas size is given by the caller; parse does not use it, since the scaling comes from
     * the environment dependencies.
     */
    private final float canvasSizeX;
    private final float canvasSizeY;
    private final RenderScaleHelper.CompatabilityMode compatMode;

    /**
     * The constructor is protected, so instances come from subclasses or from code in this
     * package.
     */
    protected DefaultLegacyParser(@NonNull final Context context, @NonNull final ParserContext parserContext,
                                  final float canvasSizeX, final float canvasSizeY,
                                  final RenderScaleHelper.CompatabilityMode compatMode) {
        this.context = context;
        this.parserContext = parserContext;
        this.canvasSizeX = canvasSizeX;
        this.canvasSizeY = canvasSizeY;
        this.compatMode = compatMode;
    }

    @Nullable
    public Context getContext() {
        return context;
    }

    @NonNull
    public ParserContext getParserContext() {
        return parserContext;
    }

    public float getCanvasSizeX() {
        return canvasSizeX;
    }

    public float getCanvasSizeY() {
        return canvasSizeY;
    }

    /**
     * Builds the SceneGraph of a face from its layers; null when there are none.
     */
    public SceneGraph parse(JSONArray contents) {
        if (contents == null) {
            return null;
        }
        if (parserContext instanceof LegacyParserContext) {
            final List<MaskLayer> maskLayers = ((LegacyParserContext) parserContext).getMaskLayers();
            // The list is cleared before it is refilled, so masks from a face parsed earlier do
            // not stay in the shared context. The masks are gathered from the whole array before
            // any layer is decoded.
            maskLayers.clear();
            maskLayers.addAll(MaskLayerPreprocessDecoder.INSTANCE.decode(contents));
        }

        final BaseSceneGraph graph = new BaseSceneGraph();
        // Both clear nodes run in the INITIALIZE pass: the root clears alpha and its child fills
        // the RGB buffer with black, so the layers are drawn over black.
        final ClearScreenNode root = new ClearScreenNode(ClearMode.ALPHA, RenderPass.INITIALIZE);
        graph.setRootNode(root);
        final ClearScreenNode background = new ClearScreenNode(ClearMode.RGB_BUFFER, RenderPass.INITIALIZE, Color.BLACK);
        root.attachChild(background);

        final DependencyTransformNode scaleTransform = new DependencyTransformNode();
        // Scale X and scale Y come from separate environment dependencies with the same
        // compatibility mode, and the transform node updates them on each update.
        scaleTransform.setScaleXDependency(new EnvironmentScaleDependency(compatMode, EnvironmentScaleDependency.Mode.X));
        scaleTransform.setScaleYDependency(new EnvironmentScaleDependency(compatMode, EnvironmentScaleDependency.Mode.Y));
        background.attachChild(scaleTransform);
        // The scale node becomes the graph's attach point and also receives every decoded layer.
        graph.setAttachPoint(scaleTransform);

        final LayerMetaDecoder layerDecoder = new LayerMetaDecoder(context, parserContext);
        for (int i = 0; i < contents.length(); i++) {
            // optJSONObject gives null for an entry that is not an object, and that null is passed
            // to the decoder as is.
            final JSONObject layer = contents.optJSONObject(i);
            try {
                final SceneNode node = layerDecoder.decode(layer);
                // A null node is skipped without a log.
                if (node != null) {
                    scaleTransform.attachChild(node);
                }
            } catch (Throwable t) {
                Log.w(TAG, "Unable to decode layer [" + i + "]; it is left out.", t);
            }
        }
        // An empty array still gives a graph, holding only the two clear nodes and the scale node.
        return graph;
    }

    /**
     * Reads the face's theme properties, and keeps them for the layers parsed after.
     */
    public List<ThemeProperty<String>> parseThemeProperties(JSONArray themeJson) {
        if (themeJson == null) {
            return null;
        }
        final List<ThemeProperty<String>> properties = new WatchfaceThemeJsonParser().parseProperties(themeJson);
        // Properties are appended and never cleared here, so calling this twice stores each
        // property twice.
        if (parserContext instanceof LegacyParserContext) {
            ((LegacyParserContext) parserContext).getThemeProperties().addAll(properties);
        }
        return properties;
    }
}
