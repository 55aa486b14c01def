/*
 * Gson deserializer for Light3D entries. It reads the light "type", defaulting to DIRECTIONAL when
 * the context is null or yields null, then requires an "intensity" element. Every exception in the
 * body, including one from a null or non-object element, is caught, logged and turned into null.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data.Light3D
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.renderable.LightType
import unnamed.JsonDeserializationContext
import unnamed.JsonDeserializer
import unnamed.JsonElement
import unnamed.Logger

class Light3DDeserializer : JsonDeserializer<Light3D> {

    override fun deserialize(json: JsonElement?, context: JsonDeserializationContext?): Light3D? = try {
        val jsonObject = json!!.asJsonObject
        val type = context?.deserialize<LightType>(jsonObject.get("type"), LightType::class.java)
                ?: LightType.DIRECTIONAL

        // A missing "intensity" key makes get return null, so !! throws into the same catch.
        val intensity = jsonObject.get("intensity")!!
        // No light is ever built: this always fails, so the error is logged and null returned
        throw NullPointerException()
    } catch (e: Throwable) {
        Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
        null
    }

}
