package unnamed

import android.opengl.GLES20

/**
 * Returns nothing and only checks the type, so an encoder that is not a CompositeSource fails with
 * IllegalStateException.
 */
fun ValueEncoder.requireJsonEncoder() {
    if (this !is CompositeSource) {
        throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${this::class}")
    }
}

/**
 * Casts to JsonInput, throwing IllegalStateException with the actual class name when the cast
 * fails.
 */
fun DataReader.requireJsonDecoder(): JsonInput {
    return this as? JsonInput ?: throw IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${this::class}")
}

/**
 * Appends the converter after the existing modifier chain, using the default converter settings.
 */
fun Modifier2.withEncodedConverter(converter: Converter): Modifier2 {
    return this.then(EncodedConverter(converter, ConverterDefaults.Companion.DEFAULT))
}

fun Modifier2.withDecodedConverter(converter: Converter): Modifier2 {
    return this.then(DecodedConverter(converter, ConverterDefaults.Companion.DEFAULT))
}

/**
 * Compiles shader source and returns the handle, which the caller then owns. GLES calls need a
 * current GL context on the calling thread.
 */
fun compileShader(type: Int, shaderSrc: String): Int {
    val shader = GLES20.glCreateShader(type)
    // glCreateShader returns 0 on failure, and the message includes the GL error code read right
    // after the call.
    if (shader == 0) {
        throw Exception(TypeParametersKt.format(type, GLES20.glGetError(), "Failed to create shader type [", "] with error [", "]; nothing will render!"))
    }
    GLES20.glShaderSource(shader, shaderSrc)
    GLES20.glCompileShader(shader)
    // A one-element array receives the compile status written by glGetShaderiv.
    val status = IntArray(1)
    GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0)
    // Any status other than 1 (GL_TRUE) counts as failure. The shader is deleted before throwing
    // so no handle is left behind.
    if (status[0] != 1) {
        val infoLog = GLES20.glGetShaderInfoLog(shader)
        GLES20.glDeleteShader(shader)
        throw Exception("Failed to create shader type [" + type + "], shader info log: [" + infoLog + "]")
    }
    return shader
}

fun CollectionEntity.toModel(): CollectionModel {
    return CollectionModel(id, title, subtitle, items, imageUrl, linkUrl)
}

fun WatchfaceEntity.toModel(productDetails: ProductDetails?, priceText: String?, watchfaceProducts: List<*>): WatchfaceModel {
    // Arguments are passed by position, with priceText placed before productDetails, so they must
    // follow WatchfaceModel's constructor order.
    return WatchfaceModel(
        id, title, description, thumbnailUrl, previewUrl, shareUrl, status, downloadCount,
        createdAt, updatedAt, publishedAt, creator, isPremium, priceText, productDetails, watchfaceProducts
    )
}

fun WatchfaceEntryEntity.toModel(productDetails: ProductDetails?, priceText: String?, watchfaceProducts: List<*>): WatchfaceEntryModel {
    // The nested watchface is converted first, using the same price and product details.
    val watchfaceModel = watchface.toModel(productDetails, priceText, watchfaceProducts)
    return WatchfaceEntryModel(id, kind, score, isActive, watchfaceModel, title, subtitle)
}
