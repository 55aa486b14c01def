/*
 * Holds one LocaleCache for the whole process, created when the object is first accessed.
 */
package unnamed

object IaHolder {
  val localeCache = LocaleCache()
}
