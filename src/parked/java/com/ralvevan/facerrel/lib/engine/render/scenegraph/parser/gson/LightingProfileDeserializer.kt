/*
 * Turns an element into a LightingProfile by first reading the value under "type" and then
 * choosing the subtype. A CUSTOM type sends the whole element back through the context to build a
 * CustomLightingProfile, COLORFUL_JUNGLE returns the shared singleton, and anything else yields
 * null.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.gson

import com.google.gson.internal.bind.TreeTypeAdapter
import com.ralvevan.facerrel.lib.engine.render.zeropoint.scenegraph.lighting.ColorfulJungleLightingProfile
import com.ralvevan.facerrel.lib.engine.render.zeropoint.scenegraph.lighting.CustomLightingProfile
import com.ralvevan.facerrel.lib.engine.render.zeropoint.scenegraph.lighting.LightingProfile
import unnamed.Logger
import unnamed.Rh1
import unnamed.Sh1
import unnamed.Uh1

/**
 * Custom deserializer for LightingProfile subtypes.
 * Uses the profile "type" attribute to determine which profile should be instantiated.
 */
object LightingProfileDeserializer : Sh1<LightingProfile> {
    override fun a(element: Uh1?,
                   context: Rh1?): LightingProfile? {
        // Read the type attribute; any failure is logged and treated as a missing type
        val type: LightingProfile.Type? = try {
            // A null element throws here; the catch turns that, like any failed cast or read, into
            // a null type.
            val typeElement = element!!.f().k("type")
            if (context != null) {
                (context as TreeTypeAdapter.a).a<LightingProfile.Type>(typeElement, LightingProfile.Type::class.java)
            } else {
                null
            }
        } catch (e: Throwable) {
            Logger.log(5, "KotlinUtil", "Unable to safeInvoke callable [$element]", e)
            null
        }
        if (type != null) {
            return when (type) {
                LightingProfile.Type.CUSTOM -> {
                    (context as TreeTypeAdapter.a?)?.a<CustomLightingProfile>(element, CustomLightingProfile::class.java)
                }
                // Nothing is read from the element for this type; every caller gets the same
                // object.
                LightingProfile.Type.COLORFUL_JUNGLE -> {
                    ColorfulJungleLightingProfile
                }
                else -> null
            }
        }

        // Reached when the type is null, so a missing context, a failed read or a null element all
        // give null.
        return null
    }
}
