package com.ralvevan.facerrel.lib.renderer.skyfire.opengl.vertex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.opengl.GLES20
import android.opengl.GLUtils

import com.ralvevan.facerrel.lib.renderer.skyfire.opengl.VertexConfigurationSpec

import java.nio.FloatBuffer

/**
 * A protocol that allows for an [FloatBuffer] object used to store UV coords for various texture 
 * positions to be part of this virtual container. This UV buffer directly corresponds
 * to the vertexBuffer object of GLQuad and its subclasses.
 *
 * Also acts as a protocol to store a Texture ID/Handle reference
 */

interface GLTextureContainer {

    /**
     * The buffer of Float index values that will be used when rendering.
     */
    val uvBuffer: FloatBuffer

    /**
     * The specification for how the UV buffer values within [uvBuffer] should be handled.
     */
    val textureSpec: VertexConfigurationSpec

    /**
     * The ID / handle reference to the loaded texture pointed to by uvBuffer
     */
    var textureHandle: Int

    /**
     * Loads the bitmap resource [bitmapID] into a new texture and stores its handle in [textureHandle]
     */
    fun loadBitmap(context: Context, bitmapID: Int) {
        // initialize the context to load the current bitmap
        val bitmapFactoryOptions = BitmapFactory.Options()

        // the following 2 options disable bitmap modification (PNG's may have pre-multiplied
        // pixels)
        bitmapFactoryOptions.inPreferredConfig = Bitmap.Config.ARGB_8888
        // Without this, decoding scales the image to the screen density, and the texture would not
        // keep the resource's pixel size.
        bitmapFactoryOptions.inScaled = false

        // create a bitmap resource from an image file
        val bitmap = BitmapFactory.decodeResource(
                context.getResources(), bitmapID,
                bitmapFactoryOptions
        )

        // check if the bitmap was created successfully
        if (bitmap != null) {
            // one texture object to create (stored in textureHandles)
            val textureHandles = IntArray(1)

            // use a method creating one or more textures
            GLES20.glGenTextures(1, textureHandles, 0)

            // Needs a current GL context on this thread. The handle is stored before the check, so
            // a failed generation still replaces any earlier handle.
            textureHandle = textureHandles[0]

            // GL never generates zero as a texture name.
            if (textureHandle <= 0) {
                throw Exception("Unable to create new texture handle!!")
            }

            // use a method that binds a named texture to a texturing target

            // bind to the texture
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureHandle)

            // set filtering
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST
            )
            // These settings apply to the texture bound above. A non-mipmap minifying filter is
            // needed because only level 0 is uploaded, and the default filter would leave the
            // texture incomplete.
            GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_NEAREST
            )

            // load the bitmap into the bound texture
            GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)

            // recycle the bitmap to free memory immediately
            bitmap.recycle()
        }
    }
}
