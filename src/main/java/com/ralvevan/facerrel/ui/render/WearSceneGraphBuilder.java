package com.ralvevan.facerrel.ui.render;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.ralvevan.facerrel.dailymix.DailyMixNodeBuilder;
import com.ralvevan.facerrel.lib.engine.SceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapDependencyBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.factory.TypefaceDependencyBuilder;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.BaseSceneGraph;
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode;
import com.ralvevan.facerrel.lib.engine.legacy.parse.DefaultLegacyParser;
import com.ralvevan.facerrel.lib.engine.legacy.parse.LegacyParserContext;
import com.ralvevan.facerrel.lib.engine.legacy.parse.ParserContext;
import com.ralvevan.facerrel.lib.engine.legacy.script.LegacyScriptEngine;
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine;
import com.ralvevan.facerrel.lib.model.WatchfaceData;
import com.ralvevan.facerrel.lib.utils.RenderScaleHelper;

import org.json.JSONArray;

/**
 * Wear implementation of SceneGraphBuilder that supports Daily Mix.
 */
public class WearSceneGraphBuilder extends DefaultLegacyParser {

    /**
     * Constructor.
     *
     * @param context The context to retrieve metadata about data models and assets.
     * @param parserContext The ParserContext that provides access to the script, font, and bitmap
     * loading components.
     * @param canvasSizeX The horizontal size of the canvas.
     * @param canvasSizeY The vertical size of the canvas.
     * @param compatMode The Compatibility mode to use when scaling this content.
     */
    protected WearSceneGraphBuilder(@NonNull final Context context, @NonNull final ParserContext parserContext,
                                    final float canvasSizeX, final float canvasSizeY,
                                    final RenderScaleHelper.CompatabilityMode compatMode){
        super(context, parserContext, canvasSizeX, canvasSizeY, compatMode);
    }

    /**
     * Creates a new instance of this parser for the provided Watchface.
     *
     * @param context The context to retrieve metadata about data models and assets.
     * @param watchface The Watchface to parse into a SceneGraph.
     * @param canvasSizeX The horizontal dimension (width) to use when determining the rendering
     * size of this parser's canvas (in pixels).
     * @param canvasSizeY The vertical dimension (height) to use when determining the rendering
     * size of this parser's canvas (in pixels).
     * @param compatMode The requested compatability mode for scaling watchface assets and other
     *                   primitive values used in Watchface declaration.
     * @param typefaceDependencyBuilder (optional) The dependency builder to use to render and
     * retrieve Typeface resources.
     * @param bitmapDependencyBuilder (optional) The dependency builder to use to render and
     * retrieve Bitmap resources.
     * @param isStandaloneBuild Passed on to the script engine; indicates a standalone build.
     * @return A new SceneGraphBuilder instance, or null if the context or watchface is null.
     */
    public static WearSceneGraphBuilder create(@Nullable final Context context,
                                               @Nullable final WatchfaceData watchface,
                                               final float canvasSizeX,
                                               final float canvasSizeY,
                                               RenderScaleHelper.CompatabilityMode compatMode,
                                               @Nullable final TypefaceDependencyBuilder typefaceDependencyBuilder,
                                               @Nullable final BitmapDependencyBuilder bitmapDependencyBuilder,
                                               final boolean isStandaloneBuild){
        // Initialize a LegacyParserContext for this instance
        WearSceneGraphBuilder builder = null;
        // Returns null when the context or the watchface is null, so callers must check the
        // result.
        if (context != null && watchface != null){
            // The script engine is built from the face's raw JSON. The standalone flag only
            // reaches the engine.
            ScriptEngine<String, String> scriptEngine = LegacyScriptEngine
                    .create(context, watchface.getJsonData(), isStandaloneBuild);
            // The typeface and bitmap builders are optional and are passed on as given, null
            // included.
            LegacyParserContext parserContext = new LegacyParserContext(scriptEngine,
                    typefaceDependencyBuilder, bitmapDependencyBuilder);

            // Initialize the parser
            builder = new WearSceneGraphBuilder(context, parserContext,
                    canvasSizeX, canvasSizeY, compatMode);
        }

        return builder;
    }

    @Override
    public SceneGraph parse(JSONArray contents) {
        // The base parser builds the whole graph first. The Daily Mix node is added afterward, so
        // it is attached after the face's own nodes under the attach point.
        SceneGraph sceneGraph = super.parse(contents);

        // Access and modify the 'attach point' node on the SceneGraph
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N &&
                sceneGraph != null && sceneGraph instanceof  BaseSceneGraph) {
            // The Daily Mix node is added only on API 24 (N) and above, and only to a
            // BaseSceneGraph. Any other graph, or a null result, is returned unchanged.
            SceneNode attachNode = ((BaseSceneGraph)sceneGraph).getAttachPoint();
            if (attachNode != null) {
                // A fresh node is built for each parse. It is null when this builder has no
                // Context.
                SceneNode dailyMixNode = getDailyMixNotificiationNode();

                // Append this node
                attachNode.attachChild(dailyMixNode);
            }
        }

        return sceneGraph;
    }

    /**
     * Retrieves a new Node for this Builder's Context that will display as a notification
     * when it's applied to this Scene graph.
     *
     * @return The Daily Mix SceneNode.
     */
    protected SceneNode getDailyMixNotificiationNode() {
        // Without a Context no node is built and null is returned.
        Context context = getContext();
        SceneNode sceneNode = null;
        if (context != null) {
            // A fixed 320x320 reference size is used, not the canvasSizeX/canvasSizeY given to
            // this builder.
            final float width = 320.0f;
            final float height = 320.0f;
            // Notification height is a quarter of the height: 320 * 0.25 = 80.
            final float notificationHeight = height * 0.25f;
            final float diameter = width * 1.0f;
            DailyMixNodeBuilder nodeBuilder = new DailyMixNodeBuilder(context);
            // The full width (320 * 1.0 = 320) is what setBackgroundRadius receives.
            nodeBuilder.setBackgroundRadius(diameter);
            nodeBuilder.setNotificationHeight(notificationHeight);
            nodeBuilder.setScreenDimensions(width, height);
            sceneNode = nodeBuilder.build();
        }

        return sceneNode;
    }
}
