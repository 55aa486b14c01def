package unnamed

import android.opengl.GLES20

/**
 * Binds the container's buffers to the program's attributes for one indexed draw.
 */
internal class TexturedRenderStep(
    val program: ShaderProgram,
    val vertexContainer: TextureHolder
) : RenderStep {
    /**
     * Draws the indexed elements of the vertex container with this step's program.
     */
    override fun draw() {
        val gl = GlUtils

        val aPositionHandle: Int = gl.attribLocation(program.programId, "position")
        // A handle of -1 means the program lacks a position attribute, and then nothing is drawn.
        if (aPositionHandle != -1) {
            // Texture coordinates are optional; without texUV only positions are bound.
            val aTexUVHandle: Int = gl.attribLocation(program.programId, "texUV")

            // If we support texture, enable the texture attribute and push out coordinates.
            if (aTexUVHandle != -1) {
                GLES20.glEnableVertexAttribArray(aTexUVHandle)

                vertexContainer.textureAttributes().also {
                    GLES20.glVertexAttribPointer(
                        aTexUVHandle,
                        it.size,
                        it.type,
                        false,
                        it.stride,
                        vertexContainer.textureBuffer.value
                    )
                }
            }

            // Enable the position array and push in the floats.
            GLES20.glEnableVertexAttribArray(aPositionHandle)

            vertexContainer.vertexAttributes.also {
                // The position pointer must be set before glDrawElements reads the vertices.
                GLES20.glVertexAttribPointer(
                    aPositionHandle,
                    it.size,
                    it.type,
                    false,
                    it.stride,
                    vertexContainer.vertexBuffer.value
                )

                // Draw the indexed elements.
                GLES20.glDrawElements(
                    it.drawMode, vertexContainer.indexCount, vertexContainer.indexFormat.glType, vertexContainer
                        .indexBuffer.value
                )
            }

            // Disable the vertex attributes.
            GLES20.glDisableVertexAttribArray(aPositionHandle)
            // Only disable the texture attribute when it was enabled above.
            if (aTexUVHandle != -1)
                GLES20.glDisableVertexAttribArray(aTexUVHandle)
        }
    }
}
