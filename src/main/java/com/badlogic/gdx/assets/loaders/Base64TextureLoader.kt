/*
 * Loads a texture from a file whose contents are Base64 text, decoding it into a pixmap-backed
 * FileTextureData. Caller-supplied texture data skips decoding. Either way, the data is prepared
 * in loadAsync, before the loader finishes.
 */
package com.badlogic.gdx.assets.loaders

import android.util.Base64

import com.badlogic.gdx.assets.AssetManager
import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Pixmap
import com.badlogic.gdx.graphics.TextureData
import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap
import com.badlogic.gdx.graphics.glutils.FileTextureData

import java.io.IOException

class Base64TextureLoader(resolver: FileHandleResolver) : TextureLoader(resolver) {
    @Throws(IOException::class)
    override fun loadAsync(manager: AssetManager, filename: String, handle: FileHandle?, parameter: TextureParameter?) {
        this.info.filename = filename
        // Without supplied data, the format, mipmap flag and target texture come from the
        // parameter when present, or stay null, false and null otherwise.
        if (parameter == null || parameter.textureData == null) {
            var format: Pixmap.Format? = null
            var genMipMaps = false
            this.info.texture = null
            if (parameter != null) {
                format = parameter.format
                genMipMaps = parameter.genMipMaps
                this.info.texture = parameter.texture
            }
            // The file holds Base64-encoded image bytes
            handle?.readBytes()
                ?.also { base64Data ->
                    Base64.decode(base64Data, 0).also { bytes ->
                        Pixmap(Gdx2DPixmap(bytes, 0, bytes.size, 0)).also {
                            // The file handle is kept alongside the already-decoded pixmap.
                            info.data = FileTextureData(handle, it, format, genMipMaps)
                        }
                    }
                }
        } else {
            this.info.data = parameter.textureData
            this.info.texture = parameter.texture
        }

        // When handle is null nothing is decoded above, so this reads whatever info.data already
        // held; already-prepared data is not prepared again.
        val data: TextureData = this.info.data
        if (!data.isPrepared) {
            this.info.data.prepare()
        }
    }
}
