/*
 * Wraps a source flow so that each value it emits is cast to SerializationExtension. That value is
 * then deserialized with the stored charset, type info and config, and the result goes to the
 * downstream collector.
 */
package unnamed

import java.nio.charset.Charset

class KotlinxDeserializingFlow(
    val converter: ListFlow,
    val charset: Charset,
    val typeInfo: BodyTypeInfo,
    val config: ContentConverterTarget
) : DataFlow<Any?> {
    override suspend fun collect(collector: DataCollector<Any?>) {
        converter.collect(object : DataCollector<Any?> {
            override suspend fun emit(value: Any?) {
                // A value of any other type makes this cast throw ClassCastException, which ends
                // the collection.
                val extension = value as SerializationExtension
                collector.emit(extension.deserialize(charset, typeInfo, config))
            }
        })
    }
}
