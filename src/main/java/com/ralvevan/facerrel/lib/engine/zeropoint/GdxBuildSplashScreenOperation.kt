/*
 * Builds a splash-screen scene graph for the libGDX-backed engine by binding the generic splash
 * build operation to Texture images and BitmapFontInfo fonts. A single factory context supplies
 * the script engine, image cache, font cache and load-completion handler to the graph. The same
 * context is then passed to the operation, and the operation's result becomes the graph's root
 * node.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint

import android.content.Context
import com.badlogic.gdx.graphics.Texture
import com.ralvevan.facerrel.lib.engine.legacy.script.LegacyScriptEngine
import com.ralvevan.facerrel.lib.engine.scenegraph.BuildSplashScreenOperation
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.zeropoint.cache.BitmapFontInfo
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.ZeroPointFactoryContext
import kotlin.jvm.JvmStatic
import org.json.JSONArray

/**
 * Only fixes the type parameters, and passes the constructor arguments straight to the base
 * operation.
 */
class GdxBuildSplashScreenOperation(
        context: Context,
        splashFileName: String
    ) :
        BuildSplashScreenOperation<Texture, BitmapFontInfo>(
            context, splashFileName) {

    companion object {

        /**
         * Exposed as a static method for Java callers, and the incremental-font flag goes only to
         * the scene graph constructor.
         */
        @JvmStatic
        fun fetchGraph(
            context: Context,
            splashFileName: String,
            shouldLoadFontsIncrementally: Boolean): ZeroPointSceneGraph? {

            // Create a new factory context.
            val factoryContext = ZeroPointFactoryContext(
                context,
                "",
                LegacyScriptEngine.create(context, JSONArray(), false) as ScriptEngine<String, String>)

            // Initialize a default scene graph using the factory context resources.
            val sceneGraph: ZeroPointSceneGraph = ZeroPointSceneGraph(
                factoryContext.scriptEngine,
                factoryContext.imageCache,
                factoryContext.fontCache,
                factoryContext.loadCompletionEventHandler,
                shouldLoadFontsIncrementally
            )

            // Fetch and set the root node from the splash screen operation.
            sceneGraph.setRootNode(GdxBuildSplashScreenOperation(context, splashFileName).execute(factoryContext))

            // Return our initialized scene graph.
            return sceneGraph
        }
    }
}
