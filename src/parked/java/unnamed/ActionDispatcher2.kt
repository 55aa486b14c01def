/*
 * Packs four unrelated one-argument actions into one function object: kind picks the branch, and
 * receiver and argument are cast to whatever that branch expects.
 */
package unnamed

import android.view.View
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder

class ActionDispatcher2(
  @JvmField val kind: Int,
  @JvmField val receiver: Any,
  @JvmField val argument: Any,
) : (Any?) -> Unit {

  override fun invoke(it: Any?) {
    when (kind) {
      0 -> {
        val handler = receiver as (CallbackOwner, Any) -> Unit
        val owner = argument as CallbackOwner
        handler(owner, it!!)
      }
      1 -> {
        val store = receiver as StateStore
        val it = it as Boolean
        store.set(it)
        val it2 = argument as View

        it2.visibility = View.VISIBLE
      }
      2 -> {
        val builder = it as ClassSerialDescriptorBuilder
        val receiver = receiver as KSerializer<*>
        val keyName = "key"
        // Adds two elements, key then value, in that order, each described by the matching
        // serializer.
        builder.element(keyName, receiver.descriptor)
        val receiver2 = argument as KSerializer<*>
        val valueName = "value"
        builder.element(valueName, receiver2.descriptor)
      }
      else -> {
        // Any kind other than 0, 1 or 2 lands here and binds the two strings to positions 0 and 1.
        val it = it as ArgumentSink
        val receiver = receiver as String
        it.bindString(0, receiver)
        val receiver2 = argument as String
        it.bindString(1, receiver2)
      }
    }
  }
}
