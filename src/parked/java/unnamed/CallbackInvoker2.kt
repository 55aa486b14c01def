/*
 * Runs one of three callbacks chosen by kind, casting target and argument to the types that
 * callback needs, so a mismatched pair throws ClassCastException.
 */
package unnamed

import com.ralvevan.facerrel.lib.utils.KotlinUtil

/** Runs one of several callbacks, chosen by [kind], against [target]. */
internal class CallbackInvoker2<P1, R : Any>(
  val target: P1,
  val kind: Int
) : Function1<R?, Any> {

  override fun invoke(p1: R?): Any {
    when (kind) {
      0 -> MessageSender.bindValue(target as ValueProvider, p1 as SettingsBuilder.DoubleValue, "ALT")
      1 -> (p1 as PlacementScope).placeRelative(target as Placeable, 0, 0)
      else -> {
        val parseWatchface = p1 as WatchfaceObject
        // The id is stored before the consumer runs, so it stays recorded even when the consumer
        // throws.
        DeployRunner.watchfaceIdHolder.value.set(parseWatchface.getID())
        val consumer = target as Consumer2<WatchfaceObject>
        try {
          consumer.accept(parseWatchface)
        } catch (e: Throwable) {
          // Exceptions from the consumer are logged instead of rethrown, so the call still returns
          // Unit.
          AppLog.log(5, KotlinUtil::class.java.simpleName, "Unable to safeCall callable [$consumer]", e)
        }
        parseWatchface.getID()
        parseWatchface.getTitle()
      }
    }
    return Unit
  }
}
