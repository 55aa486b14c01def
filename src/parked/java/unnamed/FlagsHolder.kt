/*
 * Holds a set of flag bits that can be tested and added.
 */
package unnamed

abstract class FlagsHolder : Reducer {
  val flags = AtomicFlags(0)

  fun hasFlag(flag: Int) = flags.get() and flag != 0

  fun addFlag(flag: Int) {
    // Retries compareAndSet so concurrent adds are not lost.
    while (true) {
      val cur = flags.get()
      if (cur and flag != 0) break
      if (flags.compareAndSet(cur, cur or flag)) break
    }
  }
}
