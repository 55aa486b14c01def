/*
 * Builds one shared database from the application context on the first read of os.
 */
package unnamed

/**
 * Lazily creates a single [OsDatabase], guarded by [lock].
 */
class OsDatabaseHolder(private val _application: ApplicationService) : DatabaseProvider {
  private val lock = Any()

  @Volatile
  private var osDatabase: OsDatabase? = null

  override val os: Database
    get() {
      if (osDatabase == null) {
        synchronized(lock) {
          // Rechecked under the lock so that threads which both saw null build only one database.
          if (osDatabase == null) {
            osDatabase = OsDatabase(TableProvider(), _application.appContext)
          }
        }
      }
      return osDatabase!!
    }
}
