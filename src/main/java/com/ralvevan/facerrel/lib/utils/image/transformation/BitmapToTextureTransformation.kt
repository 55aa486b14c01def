package com.ralvevan.facerrel.lib.utils.image.transformation

import android.graphics.Bitmap
import android.opengl.GLES20
import android.opengl.GLUtils

import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.Texture

/**
 * An utility which converts bitmaps (e.g. source Bitmap extracted from the Android Framework,
 * Glide, etc) into GLES Textures (LibGDX Texture objects).
 */
object BitmapToTextureTransformation {

    /**
     * Converts a given [bitmap] into a LibGDX Texture.
     *
     * @param bitmap The Bitmap to convert.
     * @return A LibGDX Texture.
     * @throws IllegalStateException If the given Bitmap is already recycled.
     */
    @JvmStatic
    @Throws(IllegalStateException::class)
    fun transform(bitmap: Bitmap): Texture {
        // If the bitmap is recycled, throw!
        if (bitmap.isRecycled) {
            // A recycled bitmap has no pixel data left to upload, so the texture is never created
            // for it.
            throw IllegalStateException("Cannot convert a recycled Bitmap to Texture")
        }

        // Generate the Texture instance wrapping the current GL state.
        val texture = Texture(bitmap.width, bitmap.height, Pixmap.Format.RGBA8888)

        // Bind to the GL state.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture.textureObjectHandle)

        // Use linear filtering for minification and magnification.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR
        )
        // These GL calls act on whatever texture is bound to GL_TEXTURE_2D, so the bind above must
        // come first. They also need a current GL context on this thread.
        GLES20.glTexParameteri(
            GLES20.GL_TEXTURE_2D,
            GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR
        )

        // Load the image bitmap into the buffer.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)

        // Unbind from the current GL state.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

        // Finally, recycle the bitmap
        bitmap.recycle()
        // The bitmap has been recycled at this point. The caller holds the returned texture and is
        // responsible for disposing it.
        return texture
    }
}
