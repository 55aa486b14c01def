/*
 * A single-method predicate over a batch and optional advertise bytes, usable as a lambda.
 */
package unnamed

fun interface ItemMatcher {
    fun matches(batch: MessageBatch, bytes: BleAdvertiseBytes?): Boolean
}
