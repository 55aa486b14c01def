/*
 * Runs a suspending block on a TextClassifier session cached in a ClassificationCache. Under
 * cache.lock, the cached session is either reused or replaced by a newly created and stored one.
 * The block then runs on it, and both the creation step and the block are wrapped in
 * TimeoutUtils.withTimeoutOrNull.
 */
package unnamed

import android.view.textclassifier.TextClassificationManager
import android.view.textclassifier.TextClassifier

class RequireTextClassificationSession(
    private val cache: ClassificationCache,
    private val block: suspend (TextClassifier) -> Any?,
) {
  suspend fun run(): Any? {
    val lock = cache.lock
    lock.a()
    val classifier = try {
      val existing = cache.classifier
      // A new session is made when none is cached or kz2.a(existing) returns true; otherwise the
      // cached one is kept.
      val candidate = if (existing == null || kz2.a(existing)) {
        TimeoutUtils.withTimeoutOrNull(300L) {
          SessionCreator(cache).create()
        }
      } else {
        existing
      }
      candidate
    } finally {
      // Placed in finally so that lock.b runs even if session creation throws.
      lock.b(null)
    }

    return TimeoutUtils.withTimeoutOrNull(200L) {
      ClassifierBlockRunner(classifier, block).run()
    }
  }

  class ClassifierBlockRunner(
      private val classifier: TextClassifier?,
      private val block: suspend (TextClassifier) -> Any?,
  ) {
    suspend fun run(): Any? {
      val t = classifier
      if (t != null) {
        return block(t)
      }
      return null
    }
  }

  class SessionCreator(private val cache: ClassificationCache) {
    fun create(): TextClassifier {
      val ctx = cache.context
      val manager = ctx.getSystemService(TextClassificationManager::class.java)
      val widgetType = when (cache.type) {
        WidgetType.EDITTEXT -> "edittext"
        WidgetType.TEXTVIEW -> "textview"
      }
      lv3.a()
      val session = jv3.a(manager, iv3.a(TextClassificationContextFactory.createBuilder(ctx.packageName, widgetType)))
      cache.classifier = session
      return session
    }
  }
}
