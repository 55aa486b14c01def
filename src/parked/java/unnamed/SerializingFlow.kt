/*
 * Each collect call wraps the given collector in a new SerializingCollector and collects source,
 * so serialization runs again for every collector.
 */
package unnamed

import java.nio.charset.Charset

class SerializingFlow(
    val source: UpstreamFlow,
    val contentType: Candidate,
    val charset: Charset,
    val typeInfo: ValueTypeInfo,
    val value: Any?
) : DeviceListing<ByteReadType> {

    // 使用 source 调用 collect 方法，创建 SerializingCollector 对象并传入必要参数
    override suspend fun collect(collector: FlowCollector3) {
        source.collect(SerializingCollector<Any?>(collector, contentType, charset, typeInfo, value))
    }
}
