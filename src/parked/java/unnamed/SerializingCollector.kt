/*
 * Casts each upstream element to a SerializationExtension and serializes the same stored value
 * with it. The result goes downstream, so each upstream element yields one emission.
 */
package unnamed

import java.nio.charset.Charset

/**
 * 将上游的每个序列化扩展用于序列化 [value]，并把结果转发给下游 [collector]。
 */
class SerializingCollector<T>(
    val collector: FlowCollector3,       // 下游数据收集器
    val contentType: Candidate,          // 目标媒体类型
    val charset: Charset,                // 编码格式
    val typeInfo: ValueTypeInfo,         // 值的类型信息
    val value: Any?                      // 待序列化的原始值
) : FlowCollector3 {

    override suspend fun emit(element: Any?) {
        val extension = element as SerializationExtension
        val serialized = extension.serialize(contentType, charset, typeInfo, value)
        // 将序列化结果转发给下游消费者
        collector.emit(serialized)
    }
}
