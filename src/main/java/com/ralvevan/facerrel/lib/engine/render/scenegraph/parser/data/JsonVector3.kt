/*
 * Holds x, y and z as strings; each omitted constructor argument becomes "0".
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

data class JsonVector3(val x: String = "0", val y: String = "0", val z: String = "0")
