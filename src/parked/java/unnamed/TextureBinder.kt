package unnamed

import android.opengl.GLES20

/**
 * Binds the container's texture to texture unit 0 and points the program's "texture"
 * sampler at it, provided the program declares both "texUV" and "texture".
 */
class TextureBinder(val program: ShaderProgram, val textureContainer: TextureHolder) : RenderStep {
    override fun bind() {
        val texUVLocation = GlUtils.lookup.attribLocation(program.programId, "texUV")
        val textureLocation = GlUtils.lookup.uniformLocation(program.programId, "texture")

        // getAttribLocation and getUniformLocation return -1 for names the linked program doesn't
        // use. Without both, nothing is bound and the sampler is left unset.
        if (texUVLocation != -1 && textureLocation != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureContainer.textureId)
            // The sampler takes the unit index 0, matching GL_TEXTURE0, not the texture id.
            GLES20.glUniform1i(textureLocation, 0)
        }
    }
}
