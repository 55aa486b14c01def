package com.ralvevan.facerrel.lib.engine.zeropoint.parser.factory

import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.renderer.zeropoint.libgdx.shader.SmoothstepTextShader

/**
 * Singular [Resource] impl for the instantiation of a new [SmoothstepTextShader].
 */
internal object TextShaderResource : Resource<SmoothstepTextShader> {
    /**
     * @inheritDoc
     */
    override fun resolve(): SmoothstepTextShader = SmoothstepTextShader.create()
}
