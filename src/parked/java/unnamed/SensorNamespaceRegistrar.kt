/*
 * Depending on kind, it either registers gyro, accelerometer and orientation namespaces on a
 * scope, all bound to one sensor binder, or applies a pointer sample's position delta to an input
 * and consumes the sample.
 */
package unnamed

internal class SensorNamespaceRegistrar<T>(
  val target: T,
  val kind: Int,
) : Function1<T, Any> {

  override fun invoke(p1: T): Any {
    when (kind) {
      0 ->
        (p1 as SettingsBuilder.NamespaceScope).run {
          val sensorProvider = target as SensorDataBinder
          addNamespace("gyro", SensorValueRegistrar(sensorProvider, 0))
          addNamespace("accelerometer", AxisRegistrar(sensorProvider))
          addNamespace("orientation", SensorRotationNamespace(sensorProvider))
        }
      else ->
        (p1 as PointerSample).let {
          val delta = positionDelta(it, false)
          (target as PointerInput).applyDelta(delta)
          it.consume()
        }
    }
    return Unit
  }
}
