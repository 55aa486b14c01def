package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import com.badlogic.gdx.graphics.Color
import com.ralvevan.facerrel.lib.engine.dependency.BaseDependencyHost
import com.ralvevan.facerrel.lib.engine.legacy.RenderEnvironment

/**
 * A simple Dependency which provides a Color which is tied to a Theme property Identifier and is
 * re-evaluated according to the value of that property.
 */
class GdxThemeColorDependency
/**
 * Create a Dependency which provides a Theme Color to the SceneGraph.
 *
 * @param propertyID is the String Identifier for the property if being returned.
 * @param color      is the Color reference which gets its properties updated when your propertyID
 * gets updated.
 */(
        /**
         * The Identifier for the property this Dependency tracks.
         */
        var propertyID: String,

        /**
         * A property reference to the holding Value for the Identifier this Dependency tracks.
         */
        var color: Color) : BaseDependencyHost<Color>() {

    // Always invalidated, so updateSelf re-reads the theme on every pass.
    override fun isInvalidated(): Boolean {
        // Always evaluate to keep this as updated as possible.
        return true
    }

    override fun updateSelf(currentTimeMillis: Long) {
        // Update the components of the held Color in place to reflect the property value.
        val themeConfiguration = RenderEnvironment.getInstance()?.getThemeConfiguration()
        // Falls back to the default value when the property is unset. With no RenderEnvironment,
        // no theme, or no value at all, the Color keeps its previous components.
        var propertyValue = themeConfiguration?.getPropertyValue(propertyID)
        if (null == propertyValue) {
            // Fall back to the default value for this property.
            propertyValue = themeConfiguration?.getDefaultPropertyValue(propertyID)
        }
        if (null != propertyValue) {
            // Only decimal integers parse. For example "-16777216" is 0xFF000000, which gives
            // opaque black. A hex string such as "#FF0000" yields null and leaves the Color
            // unchanged.
            val intValue = propertyValue.toIntOrNull()
            if (null != intValue) {
                // Mutates the shared Color in place, so anyone holding the reference from get()
                // sees the change without fetching again.
                Color.argb8888ToColor(color, intValue)
            }
        }
    }

    override fun get(): Color? {
        return color
    }
}
