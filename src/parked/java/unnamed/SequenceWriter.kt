/*
 * Three writers, each taking a value, a Long amount and a type-specific callback, and returning a
 * nullable result.
 */
package unnamed

public interface SequenceWriter {
  public fun writeChars(value: String, amount: Long, callback: CharsWriteCallback): Any?

  public fun writeString(value: String, amount: Long, callback: StringWriteCallback): Any?

  public fun writeSequence(value: CharSequence, amount: Long, callback: SequenceWriteCallback): Any?
}
