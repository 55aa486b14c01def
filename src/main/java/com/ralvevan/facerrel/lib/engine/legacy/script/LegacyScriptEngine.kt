package com.ralvevan.facerrel.lib.engine.legacy.script

import android.content.Context
import com.ralvevan.facerrel.lib.complication.ComplicationClickAction
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.script.StopWatchProvider
import com.ralvevan.facerrel.lib.utils.interfaces.Action
import com.ralvevan.facerrel.lib.utils.parser2.text.TextParser2
import com.ralvevan.facerrel.lib.utils.parser2.text.TimeHelper2
import org.json.JSONArray

/**
 * The script engine of legacy faces: a script is text with tags (`#DH#`, `#BLP#`...) and
 * expressions (`$...$`, `(...)`), which [TextParser2] fills in with the current time, battery,
 * weather and phone data. The stopwatch of the tags is the one of [TimeHelper2].
 */
class LegacyScriptEngine private constructor(
    private val context: Context,
    private val layers: JSONArray?,
    val isStandalone: Boolean
) : ScriptEngine<String, String>, StopWatchProvider {

    private val parser = TextParser2(context, context.resources)

    private val stopWatch: StopWatchProvider = TimeHelper2.getInstance(context)

    override fun update(currentTimeMillis: Long) {
        parser.updateLowPowerMode(RenderEnvironment.getInstance().renderMode == RenderEnvironment.RenderMode.AMBIENT)
    }

    @Synchronized
    override fun evaluate(script: String): String? = parser.parse(context, script)

    /**
     * The action a tap on the layer bound to a complication slot runs.
     */
    fun getComplicationClickAction(complicationID: Int): Action = ComplicationClickAction(context, complicationID)

    override fun isRunning(): Boolean = stopWatch.isRunning()

    override fun getElapsedTimeMillis(): Long = stopWatch.getElapsedTimeMillis()

    override fun toggle() = stopWatch.toggle()

    override fun reset() = stopWatch.reset()

    override fun toggleAndReset() = stopWatch.toggleAndReset()

    companion object {
        /**
         * An engine for the face whose layers are [layers].
         */
        @JvmStatic
        fun create(context: Context, layers: JSONArray?, isStandalone: Boolean): LegacyScriptEngine =
            LegacyScriptEngine(context, layers, isStandalone)
    }
}
