package com.ralvevan.facerrel.lib.engine.zeropoint.parser

import android.content.Context
import android.util.Log
import android.view.animation.AccelerateInterpolator
import com.badlogic.gdx.graphics.Texture
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.engine.clearsky.scenegraph.node.SceneNode
import com.ralvevan.facerrel.lib.engine.dependency.concrete.InterpolateOnEventDependency
import com.ralvevan.facerrel.lib.engine.legacy.parse.MaskLayer
import com.ralvevan.facerrel.lib.engine.legacy.script.LegacyScriptEngine
import com.ralvevan.facerrel.lib.engine.scenegraph.GraphNodeTraverser
import com.ralvevan.facerrel.lib.engine.scenegraph.decoder.DynamicImageDecoder
import com.ralvevan.facerrel.lib.engine.scenegraph.decoder.ImageDecoder
import com.ralvevan.facerrel.lib.engine.scenegraph.decoder.ShapeDecoder
import com.ralvevan.facerrel.lib.engine.scenegraph.decoder.TextDecoder
import com.ralvevan.facerrel.lib.engine.scenegraph.factory.SceneGraphFactoryContext
import com.ralvevan.facerrel.lib.engine.scenegraph.parser.LayerParser
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.zeropoint.GdxBuildSplashScreenOperation
import com.ralvevan.facerrel.lib.engine.zeropoint.ZeroPointSceneGraph
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.BitmapFontInfo
import com.ralvevan.facerrel.lib.engine.zeropoint.scenegraph.GdxSceneNode
import com.ralvevan.facerrel.lib.model.WatchfaceData
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.utils.PerformanceTimer
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import java.util.logging.Level

/**
 * The [ZeroPointSceneGraphFactory] is the main entry point for converting "watchface" data
 * (`watchfaceData`) into a [ZeroPointSceneGraph] object.
 */
class ZeroPointSceneGraphFactory {

    // --------------------------------
    // State
    // --------------------------------

    /**
     * Stores all of the ThemeProperties for the watchface design [String] in the format of
     * List<ThemeProperty(WatchFaceDesignString)>
     */
    private var themeProperties: List<ThemeProperty<String>> = ArrayList()

    /**
     * Stores all of the Complications for the watchface, passed on to the factory context.
     */
    private var complications: List<Complication> = ArrayList()

    /**
     * Stores all of the MaskLayers for the watchface, passed on to the factory context.
     */
    private var maskLayers: List<MaskLayer> = ArrayList()

    /**
     * Determines whether the font cache should load incrementally as new text fonts are encountered
     * or whether it should just load all of them at once.
     */
    private var shouldLoadFontsIncrementally: Boolean = true

    /**
     * Determines whether or not to initialize the script engine in standalone mode.
     */
    var isStandalone = false

    /**
     * Stores the ZeroPointFactoryContext that was created during [from].
     */
    private lateinit var factoryContext: ZeroPointFactoryContext

    // --------------------------------
    // Setters
    // --------------------------------

    /**
     * Sets the [List] of [ThemeProperty] to be applied on the design of the
     * [ZeroPointSceneGraph].
     */
    fun withThemeProperties(themeProperties: List<ThemeProperty<String>>) {
        // Read only when from() builds a new factory context. Calling this after from() does not
        // affect a graph that was already returned.
        this.themeProperties = themeProperties
    }

    /**
     * Sets the [List] of [Complication] for use in the [ZeroPointSceneGraph].
     */
    fun withComplications(complications: List<Complication>) {
        // Like the theme properties, this list is handed to the factory context only on the next
        // call to from().
        this.complications = complications
    }

    /**
     * Sets the [List] of [MaskLayer] for use in the [ZeroPointSceneGraph].
     */
    fun withMaskLayers(maskLayers: List<MaskLayer>) {
        // Like the theme properties, this list is handed to the factory context only on the next
        // call to from().
        this.maskLayers = maskLayers
    }

    /**
     * Configures the [ZeroPointSceneGraphFactory] to load fonts incrementally instead of all at
     * once.
     */
    fun withIncrementalFontLoading(shouldLoadFontsIncrementally:Boolean = true) {
        // Passed to the ZeroPointSceneGraph constructor inside from(), so it must be set before
        // that call to take effect.
        this.shouldLoadFontsIncrementally = shouldLoadFontsIncrementally;
    }

    // --------------------------------
    // Responsibilities
    // --------------------------------

    /**
     * Creates a [ZeroPointSceneGraph] from the specified [watchfaceData].
     *
     * @param context          is the Android [Context] of the application who owns the `watchfaceData`.
     * @param watchfaceID           the ID of the watchface.
     * @param watchfaceData         contains the raw data with which to initialize factory objects.
     *
     * @throws Exception if the data is invalid or cannot be fully processed into a graph.
     */
    @Throws(Exception::class)
    fun from(context: Context, watchfaceID: String, watchfaceData: WatchfaceData):
            ZeroPointSceneGraph {
        // Initialize a timer for performance-measurement.
        val timer = PerformanceTimer(ZeroPointSceneGraphFactory::class.java.simpleName)
        // This timer spans the whole of from(), while factoryTimer below covers only the layer
        // loop. Both are reported at the end.
        timer.start()

        // Initialize our ZeroPointFactoryContext with the data provided.
        factoryContext = ZeroPointFactoryContext(
                context,
                watchfaceID,
                LegacyScriptEngine.create(context, watchfaceData.jsonData, isStandalone),
                themeProperties,
                complications,
                maskLayers
        )

        // Record the progress.
        timer.logEvent("Factory Context Built")

        // Initialize the SceneGraph object, now that we have the shared dependencies built.
        var sceneGraph =
                ZeroPointSceneGraph(
                        factoryContext.scriptEngine,
                        factoryContext.imageCache,
                        factoryContext.fontCache,
                        factoryContext.loadCompletionEventHandler,
                        shouldLoadFontsIncrementally)
        timer.logEvent("SceneGraph Instantiated")

        // Begin with the splash screen.
        val splashScreenNode = createSplashScreen(context, factoryContext)
        timer.logEvent("Splash Screen Node Created")

        // Use the existing root node, or create one if the graph has none yet.
        val rootNode: SceneNode
        // The scene graph is created just above, so this reuses any root its constructor set and
        // otherwise installs a new one. Every layer node and the splash node hang directly under
        // this root.
        if (sceneGraph.rootNode != null) {
            rootNode = sceneGraph.rootNode!!
        } else {
            rootNode = SceneNode()
            sceneGraph.setRootNode(rootNode)
        }
        timer.logEvent("Root Node Created")

        // Initialize timer for parsing the layers into ZeroPoint scenegraph nodes.
        val factoryTimer = PerformanceTimer(ZeroPointSceneGraphFactory::class.java.simpleName +
                ".GraphNodeConstruction")
        factoryTimer.start()

        // Parse each layer JSON Object and convert it to ZeroPoint node types layer by layer.
        val jsonArray = watchfaceData.jsonData
        // With no jsonData, no layer nodes are built, and the root ends up holding only the splash
        // node. The script engine above was created from the same jsonData.
        if (jsonArray != null) {
            // Children are attached in array order, and the splash node is attached after the
            // loop, so it is always the last child of the root. The progress label uses the
            // zero-based index, so the last of 5 layers logs "[4 of 5]".
            for (i in 0 until jsonArray.length()) {
                // The block runs with jsonArray as its receiver, so `this` inside it is the array
                // rather than the factory, and `this.getJSONObject(i)` reads layer i of that
                // array.
                KotlinUtil.safeCallback(jsonArray) {

                    // Initialize the node to null.
                    var node: SceneNode? = null

                    // Parse the layer from the JSON data.
                    val layerJSON:JSONObject? = this.getJSONObject(i)
                    // A layer whose type matches none of the four branches below adds no node and
                    // logs no progress event. Inside each branch, the progress event is logged
                    // even when the decoder returns null and no node is attached.
                    if (layerJSON != null) {

                        // Parse the layer type field and invoke the appropriate decoder.
                        val layerType = LayerParser.getLayerType(layerJSON)

                        // == SHAPE layer ==
                        if (layerType == LayerParser.TYPE_SHAPE) {
                            // Create a node for this layer.
                            node = decodeShape(factoryContext, layerJSON)
                            if (node != null) {
                                // Append the new SceneNode under the rootNode.
                                rootNode.attachChild(node)
                                // Log.
                                Log.d(ZeroPointSceneGraphFactory::class.java.simpleName,
                                        "Created shape node [$node] for layerJson: [$layerJSON]")
                            }

                            // Record the progress.
                            factoryTimer.logEvent("[$i of ${jsonArray.length()}] Created a Shape " +
                                    "Layer");
                        } else if (layerType == LayerParser.TYPE_DYNAMIC_IMAGE) {
                            // == DYNAMIC-IMAGE layer ==
                            // Create a node for this layer.
                            node = decodeDynamicImage(factoryContext, layerJSON)
                            if (node != null) {
                                // Append the new SceneNode under the rootNode.
                                rootNode.attachChild(node)
                                // Log.
                                Log.d(ZeroPointSceneGraphFactory::class.java.simpleName,
                                        "Created dynamic image node [$node] for layerJson: [$layerJSON]")
                            }

                            // Record the progress.
                            factoryTimer.logEvent(
                                    "[$i of ${jsonArray.length()}] Created a Dynamic Image Layer"
                            )
                        } else if (layerType == LayerParser.TYPE_IMAGE) {
                            // == IMAGE layer ==
                            // Create a node for this layer.
                            node = decodeImage(factoryContext, layerJSON)
                            if (node != null) {
                                // Append the new SceneNode under the rootNode.
                                rootNode.attachChild(node)
                                // Log.
                                Log.d(ZeroPointSceneGraphFactory::class.java.simpleName,
                                        "Created image node [$node] for layerJson: [$layerJSON]")
                            }

                            // Record the progress.
                            factoryTimer.logEvent("[$i of ${jsonArray.length()}] Created an Image " +
                                    "Layer");
                        } else if (layerType == LayerParser.TYPE_TEXT) {
                            // == TEXT layer ==
                            // Create a node for this layer.
                            node = decodeText(factoryContext, layerJSON)
                            if (node != null) {
                                // Append the new SceneNode under the rootNode.
                                rootNode.attachChild(node)
                                // Log.
                                Log.d(ZeroPointSceneGraphFactory::class.java.simpleName,
                                        "Created text node [$node] for layerJson: [$layerJSON]")
                            }

                            // Record the progress.
                            factoryTimer.logEvent("[$i of ${jsonArray.length()}] Created a Text " +
                                    "Layer");
                        }
                    }

                }
            }
        }

        // Attach the splash screen node, even if it is null
        rootNode.attachChild(splashScreenNode)

        // Record the progress.
        timer.logEvent("Constructed Scene Nodes")

        // Output the reports of the performance timers.
        timer.report(Level.SEVERE)
        // Both reports are written at SEVERE, the highest java.util.logging level.
        factoryTimer.report(Level.SEVERE)

        // Return the ZeroPointSceneGraph instance.
        return sceneGraph
    }

    /**
     * Parses a [JSONObject] of type "shape" into a [SceneNode].
     */
    fun decodeShape(factoryContext: SceneGraphFactoryContext<*, *>, jsonObject: JSONObject): SceneNode? {
        // A fresh decoder is built for each layer. A null result makes from() skip attaching a
        // node for that layer.
        val shapeDecoder = ShapeDecoder(factoryContext)
        return shapeDecoder.decode(jsonObject)
    }

    /**
     * Parses a [JSONObject] of type "text" into a [SceneNode].
     */
    fun decodeText(factoryContext: SceneGraphFactoryContext<*, BitmapFontInfo>, jsonObject: JSONObject): SceneNode? {
        val textDecoder = TextDecoder(factoryContext)
        return textDecoder.decode(jsonObject)
    }

    /**
     * Parses a [JSONObject] of type "image" into a [SceneNode].
     */
    fun decodeImage(factoryContext: SceneGraphFactoryContext<Texture, *>, jsonObject: JSONObject): SceneNode? {
        val imageDecoder = ImageDecoder(factoryContext)
        return imageDecoder.decode(jsonObject)
    }

    /**
     * Parses a [JSONObject] of type "dynamic image" into a [SceneNode].
     */
    fun decodeDynamicImage(factoryContext: SceneGraphFactoryContext<Texture, *>, jsonObject: JSONObject): SceneNode? {
        val imageDecoder = DynamicImageDecoder(factoryContext)
        return imageDecoder.decode(jsonObject)
    }

    /***
     * Creates the splash screen node, which fades out once loading has completed.
     */
    @Throws(Exception::class)
    private fun createSplashScreen(context: Context, factoryContext:SceneGraphFactoryContext<Texture, BitmapFontInfo>):SceneNode? {
        // Create the SplashScreen image
        val splashScreen = GdxBuildSplashScreenOperation(context, "facer_splash.png").execute(factoryContext)
        // When the splash operation yields null, no fade dependency is registered and null is
        // returned. from() still passes that null to attachChild.
        if (splashScreen != null) {
            // Attach a fade-out dependency to every node of the splash screen
            GraphNodeTraverser().traverse(splashScreen) { node ->
                // Initialize InterpolateOnEventDependency to handle fading-out the image when our factory
                // context marks itself as having finished loading.
                val fadeOutDependency = InterpolateOnEventDependency(
                        1.0f,
                        0.0f,
                        TimeUnit.SECONDS.toMillis(2),
                        AccelerateInterpolator(2f)
                )
                // The fade runs from alpha 1.0 to 0.0 over 2000 ms. AccelerateInterpolator(2f)
                // computes t^4, so 1000 ms in, the eased fraction is only 0.5^4 = 0.0625: the fade
                // starts slowly and finishes fast. Nodes that are not GdxSceneNode get no fade.
                if (node is GdxSceneNode) {
                    // A new dependency is built for every traversed node, so each GdxSceneNode
                    // fades on its own dependency. The load-completion handler holds it only
                    // through a WeakReference, so it must stay strongly referenced elsewhere or it
                    // may be collected before loading completes and never fire.
                    node.alpha.dependency = fadeOutDependency
                    // Tell our factory context's LoadCompletionEventHandler to fade out the splash screen
                    // when it determines that loading is finished
                    factoryContext.loadCompletionEventHandler.triggerables.add(WeakReference(fadeOutDependency))
                }
            }
        }
        return splashScreen
    }
}
