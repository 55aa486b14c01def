package com.ralvevan.facerrel.lib.engine.zeropoint.dependency

import android.graphics.Bitmap
import com.badlogic.gdx.graphics.Texture
import com.ralvevan.facerrel.lib.model.resource.Resource
import com.ralvevan.facerrel.lib.utils.KotlinUtil
import com.ralvevan.facerrel.lib.utils.image.transformation.BitmapToTextureTransformation

/**
 * Simple Implementation of [Resource] for getting a [Texture] from an Android [Bitmap].
 */
class GdxBitmapTextureResource(private val bitmap: Bitmap) : Resource<Texture> {

    override fun resolve(): Texture? {
        // The block runs with the Bitmap as its receiver. Resolution may yield null, and callers
        // must handle that rather than assume a Texture.
        return KotlinUtil.safeInvoke(bitmap) { BitmapToTextureTransformation.transform(this) }
    }
}
