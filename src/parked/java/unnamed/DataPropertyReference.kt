package unnamed

import kotlin.reflect.KProperty1

/** Reference to the `data` property of [DataWrapper.Destructured]. */
@JvmField
val dataPropertyReference: KProperty1<DataWrapper.Destructured, Any?> = DataWrapper.Destructured::data
