/*
 * Keeps the locals of serializeNullable alive while that suspend call is paused: the fields hold
 * the receiver, arguments and result between steps, and label records where to resume.
 * invokeSuspend runs on resumption and re-enters serializeNullable with this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.nio.charset.Charset
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata

/** Continuation holding the state of [KotlinxSerializationConverter.serializeNullable] across suspension. */
@DebugMetadata(
    c = "io.ktor.serialization.kotlinx.KotlinxSerializationConverter",
    f = "KotlinxSerializationConverter.kt",
    l = [59],
    m = "serializeNullable",
)
class SerializeNullableContinuation(
    @JvmField val converter: KotlinxSerializationConverter,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    @JvmField
    var receiver: KotlinxSerializationConverter? = null

    @JvmField
    var contentType: ContentType? = null

    @JvmField
    var charset: Charset? = null

    @JvmField
    var typeInfo: TypeInfo? = null

    @JvmField
    var value: Any? = null

    @JvmField
    var result: Result<Any?> = Result.success(null)

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Setting the sign bit marks the call as a resumption, so serializeNullable continues from
        // the saved fields rather than from the null arguments below.
        label = label or Int.MIN_VALUE
        return converter.serializeNullable(null, null, null, null, this)
    }
}
