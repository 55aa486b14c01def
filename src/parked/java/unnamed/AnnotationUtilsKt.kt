/*
 * Extension helpers: a guarded MC-to-MC transfer, a Long size from Nq2 values, first-of-type
 * lookups over f63 entries from f(i) or j(), and an error reporter that both logs and records an
 * exception.
 */
package unnamed

import android.util.Log

suspend fun MC.transferSuspending(dst: MC, limit: Long): Long {
  // Source and destination must differ, otherwise require throws IllegalArgumentException.
  require(this !== dst)
  if (this.f() != null) {
    dst.k(this.f())
    return 0L
  }

  var remaining = limit
  while (remaining > 0L) {
    throw NullPointerException()
  }

  return limit - remaining
}

fun Nq2.totalSize(): Long {
  return l().toLong() * q() + tY1.c(m() * q())
}

fun f63.findLabel(i: Int): Long? {
  // Only the first Label in the sequence counts; later ones are ignored, and null means none was
  // found.
  return f(i).asSequence().filterIsInstance<Label>().firstOrNull()?.label
}

fun f63.findTags(i: Int): LongArray? {
  return f(i).asSequence().filterIsInstance<Tags>().firstOrNull()?.tags
}

fun f63.findDefaultTags(): LongArray? =
  j().asSequence().filterIsInstance<DefaultTags>().firstOrNull()?.tags

fun f63.findIndexedTags(i: Int): LongArray? {
  return f(i).asSequence().filterIsInstance<IndexedTags>().firstOrNull()?.tags
}

fun f63.hasMarker(): Boolean {
  return j().asSequence().any { it is Marker }
}

fun f63.hasMarkerAt(i: Int): Boolean {
  return f(i).asSequence().any { it is MarkerAt }
}

fun logError(message: String, exception: RuntimeException) {
  Log.e(CrashlyticsWrapper::class.java.simpleName, message, exception)
  CrashlyticsWrapper.getInstance().recordException(exception)
}
