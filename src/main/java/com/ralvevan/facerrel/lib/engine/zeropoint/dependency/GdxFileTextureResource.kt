/*
 * Loads a Texture from the given FileHandle, building a new Texture on every resolve call.
 */
package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import com.badlogic.gdx.files.FileHandle
import com.badlogic.gdx.graphics.Texture
import com.ralvevan.facerrel.lib.model.resource.Resource

class GdxFileTextureResource(private val fileHandle: FileHandle) : Resource<Texture> {

    override fun resolve(): Texture {
        return Texture(fileHandle)
    }
}
