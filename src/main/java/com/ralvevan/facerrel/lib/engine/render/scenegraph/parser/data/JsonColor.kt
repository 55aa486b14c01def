/*
 * Holds RGBA channels as nullable strings; each omitted constructor argument becomes "1".
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

data class JsonColor(val r: String? = "1", val g: String? = "1", val b: String? = "1", val a: String? = "1")
