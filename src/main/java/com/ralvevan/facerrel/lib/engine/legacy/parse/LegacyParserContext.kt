/*
 * Default ParserContext that takes the script engine and optional factories from the caller and
 * starts with empty collections. The parser fills these while reading legacy layers.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse

import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapDependencyBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.factory.TypefaceDependencyBuilder
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty

class LegacyParserContext(override val scriptEngine: ScriptEngine<String, String>, override val typefaceFactory: TypefaceDependencyBuilder?, override val bitmapFactory: BitmapDependencyBuilder?) : ParserContext {
    /**
     * Typed as ArrayList so the parser can append, while the interface only exposes a read-only
     * List.
     */
    override val themeProperties: ArrayList<ThemeProperty<String>> = ArrayList()
    override val complications: ArrayList<Complication> = ArrayList()
    override val maskLayers: ArrayList<MaskLayer> = ArrayList()
}
