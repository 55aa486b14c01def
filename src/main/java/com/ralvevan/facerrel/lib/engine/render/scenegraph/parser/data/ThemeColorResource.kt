/*
 * Colour taken from a configurable theme style rather than fixed values; fromLayerID scans the
 * style list in order and wraps the first style whose hasTarget accepts the layer ID and target
 * type.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.ralvevan.facerrel.lib.engine.style.data.StyleType
import com.ralvevan.facerrel.lib.engine.style.data.ThemeStyle

data class ThemeColorResource(
        val configurableStyle: ThemeStyle,
        override val type: ColorResource.Type = ColorResource.Type.THEME_COLOR
)   : ColorResource
{
    companion object
    {
        // Returns null for an empty list or no match; if two styles match, the loop breaks on the
        // earlier one.
        fun fromLayerID(configurableStyles: List<ThemeStyle>, layerID: String, targetType: StyleType = StyleType.LAYER): ThemeColorResource?
        {
            var retVal: ThemeColorResource? = null

            for (layerConfigStyle in configurableStyles)
            {
                if (layerConfigStyle.hasTarget(layerID, targetType))
                {
                    retVal = ThemeColorResource(layerConfigStyle)
                    break
                }
            }

            return retVal
        }
    }
}
