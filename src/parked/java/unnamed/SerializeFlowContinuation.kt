package unnamed

import io.ktor.serialization.kotlinx.json.KotlinxSerializationJsonExtensions

import java.nio.charset.Charset

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer

/**
 * Builds the writer block that streams [value], which must be a [Flow], through [serializer]
 * into the sink it runs on.
 */
@Suppress("UNCHECKED_CAST")
fun serializeFlowBlock(
    extensions: KotlinxSerializationJsonExtensions,
    value: Any?,
    serializer: KSerializer<*>,
    charset: Charset
): suspend ByteSink.() -> Unit = {
    extensions.c(value as Flow<*>, serializer as KSerializer<Any?>, charset, this)
}
