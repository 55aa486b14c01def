/*
 * Keeps the latest converted value from an Rx observable or flowable in an atomic reference that
 * any thread can read. Each secondary constructor subscribes rxUpdateValue, routes errors to
 * RxErrorHandler and adds the subscription to disposables, so dispose ends the updates.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReference

abstract class RxBoundValue<T, O>(
  tag: String,
  delay: Double,
) : RxJavaTypeHelper<T>(tag, delay), zp0 {

  val disposables = MZ()
  val value = AtomicReference<T?>()

  constructor(tagName: String, observable: dg2<O>, delay: Double) : this(tagName, delay) {
    val observer = sD1<O>(::rxUpdateValue, RxErrorHandler::onRxError, eY0.c)
    observable.d(observer)
    dX2.a(observer, disposables)
  }

  constructor(tagName: String, flowable: rR0<O>, delay: Double) : this(tagName, delay) {
    val subscription = flowable.h(::rxUpdateValue, RxErrorHandler::onRxError)
    dX2.a(subscription, disposables)
  }

  override fun getValue2(): T? = value.get()

  fun rxUpdateValue(o: O) {
    try {
      val converted = convert(o)
      // Null results are dropped, so a converter can skip an input and keep the previous value.
      if (converted != null) {
        value.set(converted)
      }
    } catch (e: Throwable) {
      // a failed conversion is logged and the previous value is kept
      AppLog.log(5, "KotlinUtil", "Unable to safeInvoke callable [$this]", e)
    }
  }

  override fun isDisposed(): Boolean = disposables.b

  override fun dispose() {
    disposables.dispose()
  }

  abstract fun convert(input: O): T?
}
