/*
 * Turns a watchface ID string into a SceneGraph. It first fetches the stored WatchfaceData, and if
 * that fetch yields null it runs one migration and fetches again. It then reads the cached file
 * metadata to choose a compatibility mode, and builds the graph with a ZeroPointSceneGraphFactory
 * fed by a WearSceneGraphBuilder. Along the way it replaces the RenderEnvironment's theme
 * configuration and, when both engine fields were set beforehand, hands the parsed complications
 * to the complication engine. Timestamps taken between the stages are logged as durations on every
 * exit from doWork.
 */
package com.ralvevan.facerrel.task

import android.content.Context
import android.support.wearable.watchface.WatchFaceService
import android.util.Log
import android.widget.Toast

import com.ralvevan.facerrel.App
import com.ralvevan.facerrel.WatchfaceRenderService
import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.complication.ComplicationServiceCompanion
import com.ralvevan.facerrel.lib.engine.SceneGraph
import com.ralvevan.facerrel.lib.engine.ViewportPropertiesProvider
import com.ralvevan.facerrel.lib.engine.clearsky.factory.DynamicBitmapDependencyBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.factory.LegacyTypefaceDependencyBuilder
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.theme.AsyncThemeConfiguration
import com.ralvevan.facerrel.lib.engine.theme.SimpleThemeConfiguration
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty
import com.ralvevan.facerrel.lib.engine.zeropoint.parser.ZeroPointSceneGraphFactory
import com.ralvevan.facerrel.lib.file.FileWatchfaceCache
import com.ralvevan.facerrel.lib.file.rx.MigrateWatchfaceDataOperation
import com.ralvevan.facerrel.lib.model.WatchfaceData
import com.ralvevan.facerrel.lib.model.watchface.data.operation.FetchWatchfaceDataOperation
import com.ralvevan.facerrel.lib.model.watchface.file.FileWatchface
import com.ralvevan.facerrel.lib.sync.operations.ContextBoundOperation
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.utils.MathUtils
import com.ralvevan.facerrel.lib.utils.RenderScaleHelper
import com.ralvevan.facerrel.ui.render.WearSceneGraphBuilder
import com.ralvevan.facerrel.utils.BuildHelper

/**
 * Each call to doWork overwrites the shared timestamp fields, so one instance gives meaningful
 * timings only for one load at a time.
 */
class BuildSceneGraphOperation(
    context: Context,
    private val viewportProvider: ViewportPropertiesProvider
) : ContextBoundOperation<String, SceneGraph>(context) {

    // References to Engine objects used for doing work
    var watchfaceEngine: WatchFaceService.Engine? = null
    /**
     * Both engine fields must be assigned before doWork runs; if either is null, buildSceneGraph
     * skips complication parsing and the factory gets no complications.
     */
    var complicationEngine: ComplicationServiceCompanion.ComplicationEngineCompanion? = null

    // Performance tracking
    private var startNanoTime: Long = 0
    /**
     * Stage timestamps are never reset, so a stage that did not run keeps its value from an
     * earlier call, or 0 on the first call.
     */
    private var fetchWatchfaceTime: Long = 0
    private var compatParseTime: Long = 0
    private var buildSceneGraphTime: Long = 0
    private var totalNanoTime: Long = 0

    /**
     * Returns null for null or empty input, a failed migration, null data after the refetch, or an
     * OutOfMemoryError while building. Any other exception from buildSceneGraph propagates after
     * the finally block logs the timings.
     */
    override fun doWork(input: String?): SceneGraph? {
        try {
            startNanoTime = System.nanoTime()
            if (input != null && !input.isEmpty()) {

                // Fetch or migrate the WatchfaceData which stores the render data
                val context: Context = context
                val fetchOp = FetchWatchfaceDataOperation(context)
                // A null result here triggers exactly one migration attempt followed by one
                // refetch.
                var watchfaceData = KotlinUtil.safeInvoke(fetchOp) { op ->
                    op.execute(
                        input
                    )
                }
                if (watchfaceData == null) {
                    val migrateOp =
                        MigrateWatchfaceDataOperation(context)
                    val migrationValid = KotlinUtil.safeInvoke(migrateOp) { op ->
                        op.execute(
                            input
                        )
                    }
                    // The comparison with true also treats a null result from safeInvoke as a
                    // failed migration. This return sits inside the try, so the timings are still
                    // logged.
                    if (migrationValid == true) {
                        watchfaceData = KotlinUtil.safeInvoke(FetchWatchfaceDataOperation(context)) { op ->
                            op.execute(
                                input
                            )
                        }
                    } else {
                        return null
                    }
                }
                // If the refetch after a successful migration still gives null, control reaches
                // the else branch below, which logs the failure and posts a toast.
                fetchWatchfaceTime = System.nanoTime()
                if (watchfaceData != null) {

                    // Check for backwards compatibility mode based on any watch type constraints.
                    var compatabilityMode: RenderScaleHelper.CompatabilityMode? = null
                    // The !! throws if the cache instance is null, and doWork does not catch that.
                    val instance = FileWatchfaceCache.getInstance(context)!!
                    val fileMeta: FileWatchface? = instance.fetchWatchfaceMeta(input)
                    if (fileMeta != null) {
                        Log.d(
                            this.javaClass.simpleName,
                            "Meta data target watch type = " + fileMeta.legacyWatchType
                        )
                        // Only legacyWatchType 1 selects SCALE_280; any other value, or missing
                        // metadata, leaves the mode null.
                        if (fileMeta.legacyWatchType == 1) {
                            compatabilityMode = RenderScaleHelper.CompatabilityMode.SCALE_280
                        }
                    } else {
                        Log.d(this.javaClass.simpleName, "Meta data null")
                    }
                    compatParseTime = System.nanoTime()
                    var sceneGraph: SceneGraph? = null
                    try {
                        // Build and return our scene graph.
                        sceneGraph =
                            buildSceneGraph(context, input, watchfaceData, compatabilityMode)
                        buildSceneGraphTime = System.nanoTime()
                    } catch (e: OutOfMemoryError) {
                        Log.e(
                            WatchfaceRenderService::class.java.simpleName,
                            "Ran out of memory while attempting to load watchface for ID [$input]"
                        )
                        return null
                    }

                    totalNanoTime = System.nanoTime()
                    return sceneGraph
                } else {
                    Log.e(
                        WatchfaceRenderService::class.java.simpleName,
                        " -> " + this.javaClass.simpleName + " Failed due to null data (check for a stack trace)!"
                    )
                    App.getInstance()
                        .postToast("Unable to read Watch Face.", Toast.LENGTH_SHORT)
                }
            } else {
                Log.e(
                    WatchfaceRenderService::class.java.simpleName,
                    " -> " + this.javaClass.simpleName + " Failed due to invalid inputs!"
                )
            }
            return null
        } finally {
            // The finally block runs on every return and on thrown exceptions. For example, with
            // empty input only startNanoTime and totalNanoTime are fresh, and the stage timestamps
            // in between are stale.
            totalNanoTime = System.nanoTime()
            logLoadTimes()
        }
    }

    /**
     * Returns null only for null data. Otherwise it always calls factory.from, even when the
     * parser is null, in which case the factory has no theme properties or complications.
     */
    @Throws(Exception::class)
    protected fun buildSceneGraph(
        context: Context,
        watchfaceID: String,
        data: WatchfaceData?,
        compatMode: RenderScaleHelper.CompatabilityMode?
    ): SceneGraph? {
        if (data == null) {
            return null
        }
        // Canvas size is read from the viewport provider each time a graph is built, so a changed
        // viewport applies to the next build.
        val width = viewportProvider.canvasWidth
        val height = viewportProvider.canvasHeight

        // Create a factory for the entire scene graph
        val factory = ZeroPointSceneGraphFactory()

        // Add required dependencies:
        val incrementalLoading: Boolean =
            BuildHelper.isWearStandaloneBuild() || BuildHelper.isWearIndividualBuild()
        // Incremental font loading is on for standalone or individual Wear builds; the standalone
        // flag is also passed to the builder.
        factory.withIncrementalFontLoading(incrementalLoading)

        // Setup dynamic dependency builder for incremental
        // loading of shared bitmap and typeface data:
        val typefaceDep = LegacyTypefaceDependencyBuilder(context, watchfaceID)
        val bitmapDep = DynamicBitmapDependencyBuilder(context, watchfaceID)

        // Construct our Wear engine's SceneGraphBuilder
        val parser = WearSceneGraphBuilder.create(
            context, data, width, height,
            compatMode, typefaceDep, bitmapDep, BuildHelper.isWearStandaloneBuild()
        )
        // Without a parser, the theme and complication steps are skipped, so RenderEnvironment
        // keeps whatever theme configuration it held before.
        if (parser != null) {

            // Parse all defined theme properties and register them w/ the factory
            val themeProperties =
                parser.parseThemeProperties(data.themeJson)
            if (themeProperties != null) {
                factory.withThemeProperties(themeProperties)
            }

            // One more thing - refresh the engine's internal ThemeConfiguration:
            val renderEnv: RenderEnvironment? = RenderEnvironment.getInstance()
            if (renderEnv != null) {
                val configuration: AsyncThemeConfiguration =
                    AsyncThemeConfiguration(context, data.watchfaceID)
                // themeProperties may be null here, because the configuration is initialised even
                // when the factory received no properties.
                configuration.initializeWithProperties(themeProperties)
                val values = configuration.getPropertyValues()
                val colorPropertyID: String? = SimpleThemeConfiguration.getIDforType(
                    values,
                    ThemeProperty.Type.COLOR
                )
                // The configuration counts as valid only when its values contain an ID for a
                // COLOR-type property. Otherwise the environment's configuration is set to null
                // rather than left as it was.
                val valid: Boolean = (colorPropertyID != null)
                if (valid) {
                    renderEnv.setThemeConfiguration(configuration)
                } else {
                    renderEnv.setThemeConfiguration(null)
                }
                // The values summary reads "null", "empty", or a count such as "3 entries".
                Log.d(
                    WatchfaceRenderService::class.java.simpleName,
                    "ThemeConfiguration was [" + (if (valid) "valid" else "not valid") + "]; watchfaceID [" +
                            data.watchfaceID + "], propertyID [" + colorPropertyID + "], propertyValues [" +
                            (if (values != null) (if (values.isEmpty()) "empty" else ("" + values.size + " entries")) else "null") + "]"
                )
            }

            // Parse all defined complications and provide them to the ComplicationEngine
            if (complicationEngine != null && watchfaceEngine != null) {
                val complications: MutableList<Complication>? =
                    parser.parseComplications(data.complicationJson)
                if (complications != null) {
                    factory.withComplications(complications)
                }
                // Called even when parseComplications returned null, so the engine may receive a
                // null list.
                complicationEngine!!.configureComplications(
                    context,
                    watchfaceEngine!!,
                    watchfaceID,
                    complications
                )
            }
        }
        return factory.from(context, watchfaceID, data)
    }

    /**
     * Each stage duration is the difference between two consecutive timestamps, clamped at 0 and
     * divided by NANOS_PER_SECOND. For example, start 2_000_000_000 and fetch 2_500_000_000 ns
     * give 500_000_000 ns, which is 0.5 s if that constant is one billion.
     */
    private fun logLoadTimes() {
        Log.e(this.javaClass.simpleName, " ::: WATCHFACE RENDER DATA LOAD :::")
        Log.e(
            this.javaClass.simpleName, " : Watchface Loaded from Disk in [" +
                    Math.max(fetchWatchfaceTime - startNanoTime, 0L).toDouble() / MathUtils.NANOS_PER_SECOND + " s]"
        )
        // A stale earlier timestamp paired with a fresh later one gives a huge difference, which
        // is what the note in this message refers to.
        Log.e(
            this.javaClass.simpleName, " : Parsed Compatability Mode in [" +
                    Math.max(compatParseTime - fetchWatchfaceTime, 0L).toDouble() / MathUtils.NANOS_PER_SECOND + " s] (super-high values indicate a step did not complete)"
        )
        Log.e(
            this.javaClass.simpleName, " : SceneGraph Built in [" +
                    Math.max(buildSceneGraphTime - compatParseTime, 0L).toDouble() / MathUtils.NANOS_PER_SECOND + " s]"
        )
        // totalNanoTime comes from the finally block, so this span also covers any work after
        // buildSceneGraph returns.
        Log.e(
            this.javaClass.simpleName, " : Set Render Data in [" +
                    Math.max(totalNanoTime - buildSceneGraphTime, 0L).toDouble() / MathUtils.NANOS_PER_SECOND + " s]"
        )
        // The overall figure spans startNanoTime to the final timestamp, independent of which
        // stages ran.
        Log.e(
            this.javaClass.simpleName, " ::: WATCHFACE RENDER DATA LOADED IN [" +
                    Math.max(totalNanoTime - startNanoTime, 0L).toDouble() / MathUtils.NANOS_PER_SECOND + " s] :::"
        )
    }
}
