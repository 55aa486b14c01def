/*
 * Shared state a legacy parser reads and builds up. It holds the script engine, optional typeface
 * and bitmap factories, and the theme properties, complications and mask layers found so far.
 */
package com.ralvevan.facerrel.lib.engine.legacy.parse

import com.ralvevan.facerrel.lib.complication.Complication
import com.ralvevan.facerrel.lib.engine.clearsky.factory.BitmapDependencyBuilder
import com.ralvevan.facerrel.lib.engine.clearsky.factory.TypefaceDependencyBuilder
import com.ralvevan.facerrel.lib.engine.script.ScriptEngine
import com.ralvevan.facerrel.lib.engine.theme.ThemeProperty

interface ParserContext {
    val themeProperties: List<ThemeProperty<String>>
    val complications: List<Complication>
    val maskLayers: List<MaskLayer>
    val scriptEngine: ScriptEngine<String, String>
    val typefaceFactory: TypefaceDependencyBuilder?
    val bitmapFactory: BitmapDependencyBuilder?
}
