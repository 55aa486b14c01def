/*
 * Data holder for one required, non-null shape type, labelled with the "shape_type" key.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import v9.a_2 as ShapeType
import u7.b_2 as SerializedName

data class Shape3DLayer(@SerializedName(SHAPE_TYPE)
                        val shapeType: ShapeType) {
    companion object {
        const val SHAPE_TYPE = "shape_type"
    }
}
