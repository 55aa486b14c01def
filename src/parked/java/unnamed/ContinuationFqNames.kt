/*
 * Exposes the experimental coroutines Continuation ClassId as a static JVM field.
 */
package unnamed

@JvmField
val CONTINUATION_INTERFACE_FQ_NAME: ClassId =
    ClassId("kotlin.coroutines.experimental.Continuation")
