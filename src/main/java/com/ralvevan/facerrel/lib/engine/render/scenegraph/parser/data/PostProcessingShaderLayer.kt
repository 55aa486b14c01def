/*
 * Data holder for the post-processing effect a layer uses; Gson maps the "post_processing_effect"
 * key to it, leaving null when absent.
 */
package com.ralvevan.facerrel.lib.engine.render.scenegraph.parser.data

import com.google.gson.annotations.SerializedName

data class PostProcessingShaderLayer(@SerializedName(POSTPROCESSING_EFFECT)
                                     val postProcessingEffectResource: PostProcessingEffectResource? = null) {
    companion object {
        const val POSTPROCESSING_EFFECT = "post_processing_effect"
    }
}
