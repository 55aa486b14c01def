/*
 * Runs SQL against a SQLite database reached either through an open helper or through a database
 * passed in directly. Statements called with an identifier are reused from a bounded cache, while
 * others are compiled for one call and closed. The connection is built lazily on first read, and
 * the current transaction is tracked per thread. SchemaCallback builds short-lived drivers over
 * the helper's database to create the schema and run upgrades.
 */
package unnamed

class SqlDriverImpl(
    val openHelper: DatabaseOpenHelper?,
    database: SupportSqliteDatabase?,
    cacheSize: Int,
) : DatabaseDriver {
    init {
        // Exactly one source must be given; both null or both non-null throws
        // IllegalArgumentException, and close picks its path by whether openHelper is set.
        require((openHelper != null) != (database != null))
    }

    /**
     * Holds the current transaction for each thread; TransactionWrapper.buildResult puts the
     * enclosing one back here.
     */
    val transactions = ThreadLocal<TransactionHost.Transaction>()

    /**
     * Built on the first read of connection by DefaultProvider, which receives this driver and the
     * optional database.
     */
    val lazyConnection = LazyFactory.createUnsynchronized(DefaultProvider(this, database))

    /**
     * Statements are keyed by a caller-chosen identifier and sized by cacheSize; execute takes
     * them out while in use and puts them back afterwards.
     */
    val statementCache = CloseableLruCache(cacheSize)
    /**
     * Every read goes through the lazy value, so close without a helper creates the connection if
     * nothing read it before.
     */
    val connection get() = lazyConnection.value
    val queryListeners = LinkedHashMap<String, MutableSet<Query.Listener>>()

    override fun executeStatement(
        identifier: Int?,
        sql: String,
        argumentCount: Int,
        binder: (ArgumentSink.() -> Unit)?,
    ): CursorResult<Long> {
        // The sql is compiled only when no statement is cached under identifier; a cached
        // statement is reused and sql is not looked at.
        return CursorResult.QueryResult(
            execute(
                identifier = identifier,
                createStatement = { CompiledStatement(connection.compileStatement(sql)) },
                binder = binder,
                mapper = { it.execute() },
            ),
        )
    }

    /**
     * Owns one statement while it is bound and mapped, then returns it to the cache or closes it;
     * the finally block also runs when binder or mapper throws.
     */
    fun <T> execute(
        identifier: Int?,
        createStatement: () -> SqlBindable,
        binder: (ArgumentSink.() -> Unit)?,
        mapper: (SqlBindable) -> T,
    ): T {
        // Removing rather than reading means a nested call with the same identifier finds nothing
        // and compiles its own statement instead of sharing one that is in use.
        val statement = (identifier?.let { statementCache.remove(identifier) } ?: createStatement())
        try {
            if (binder != null) {
                statement.binder()
            }
            return mapper(statement)
        } finally {
            if (identifier != null) {
                // If a nested call already put a statement under this identifier, put returns it
                // and it is closed, which leaves one statement per identifier.
                val previousStatement = statementCache.put(identifier, statement)
                previousStatement?.close()
            } else {
                // Statements without an identifier live for a single call.
                statement.close()
            }
        }
    }

    override fun close() {
        // Cached statements are cleared before the database is closed.
        statementCache.evictAll()
        if (openHelper != null) {
            openHelper.close()
        } else {
            connection.close()
        }
    }

    /**
     * Each wrapper keeps the transaction that was current when it began as delegate, which forms a
     * per-thread chain through parent.
     */
    inner class TransactionWrapper(val delegate: TransactionHost.Transaction?) : TransactionHost.Transaction() {

        override fun buildResult(isSuccess: Boolean): CursorResult<Unit> {
            // Only the outermost transaction, with no delegate, ends the SQLite transaction,
            // marking it successful first when isSuccess; nested ones leave it open for their
            // parent.
            if (delegate == null) {
                if (isSuccess) {
                    connection.setTransactionSuccessful()
                    connection.endTransaction()
                } else {
                    connection.endTransaction()
                }
            }
            // Runs for nested and outermost transactions alike, making the enclosing one (null for
            // the outermost) current again on this thread.
            transactions.set(delegate)

            return CursorResult.QueryResult(Unit)
        }

        override val parent: TransactionHost.Transaction?
            get() = delegate
    }

    /**
     * Open-helper callback that creates the full schema on a new database and migrates on upgrade;
     * callbacks feeds onUpgrade.
     */
    class SchemaCallback(
        vararg val callbacks: MigrationCallback,
    ) : DatabaseOpenHelper.Callback(10) {

        val schema: AppDatabase.Schema = AppDatabase.Schema

        override fun onCreate(db: SupportSqliteDatabase) {
            // A throwaway driver over the helper's database; no identifiers are passed, so each
            // statement is compiled, run and closed, and the cache stays empty.
            val driver = SqlDriverImpl(openHelper = null, database = db, cacheSize = 1)
            // ON CONFLICT REPLACE on the id key makes an insert with an existing id replace that
            // row instead of failing.
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS User(\n" +
                    "    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    display_name TEXT,\n" +
                    "    avatar TEXT,\n" +
                    "    verification_type TEXT,\n" +
                    "    follower_count INTEGER DEFAULT 0,\n" +
                    "    following_count INTEGER DEFAULT 0,\n" +
                    "    samsung_push_token TEXT,\n" +
                    "    android_push_token TEXT,\n" +
                    "    roles_array TEXT NOT NULL,\n" +
                    "    status TEXT,\n" +
                    "    beta_opt_in INTEGER NOT NULL DEFAULT 0,\n" +
                    "    bio TEXT,\n" +
                    "    cover_image TEXT,\n" +
                    "    email TEXT, -- temporarily nullable\n" +
                    "    sync_count_weekly INTEGER DEFAULT 0,\n" +
                    "    url TEXT,\n" +
                    "    url_slug TEXT,\n" +
                    "    username TEXT, -- temporarily nullable\n" +
                    "    wearable_device_name TEXT\n" +
                    ")",
                0,
            )
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS UserFollowing(\n" +
                    "    user_id TEXT NOT NULL,\n" +
                    "    following_user_id TEXT NOT NULL,\n" +
                    "    PRIMARY KEY(user_id, following_user_id)\n" +
                    ")",
                0,
            )
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS UserList(\n" +
                    "    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    name TEXT NOT NULL,\n" +
                    "    description TEXT NOT NULL,\n" +
                    "    status TEXT NOT NULL\n" +
                    ")",
                0,
            )
            // Join table linking users to lists; both referenced tables are created earlier in
            // this method.
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS UserListUsers(\n" +
                    "    user_id TEXT NOT NULL,\n" +
                    "    userlist_id TEXT NOT NULL,\n" +
                    "    PRIMARY KEY(user_id, userlist_id),\n" +
                    "    FOREIGN KEY(user_id) REFERENCES User(id),\n" +
                    "    FOREIGN KEY(userlist_id) REFERENCES UserList(id)\n" +
                    ")",
                0,
            )
            driver.executeStatement(
                null,
                "CREATE TABLE UserState(\n" +
                    "    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    session_token TEXT NOT NULL,\n" +
                    "    is_premium INTEGER NOT NULL DEFAULT 0\n" +
                    ")",
                0,
            )
            // These run after User's CREATE TABLE and add the handle columns to it;
            // current_watchface_id is added the same way further down.
            driver.executeStatement(null, "ALTER TABLE User ADD COLUMN twitter_handle TEXT", 0)
            driver.executeStatement(null, "ALTER TABLE User ADD COLUMN dribble_handle TEXT", 0)
            driver.executeStatement(null, "ALTER TABLE User ADD COLUMN facebook_handle TEXT", 0)
            driver.executeStatement(null, "ALTER TABLE User ADD COLUMN instagram_handle TEXT", 0)
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS WristSelfieCount(\n" +
                    "    selfie_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    like_count INTEGER DEFAULT 0,\n" +
                    "    comment_count INTEGER DEFAULT 0\n" +
                    ")",
                0,
            )
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS WristSelfieLikes(\n" +
                    "    selfie_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    user_id TEXT NOT NULL,\n" +
                    "    FOREIGN KEY(selfie_id) REFERENCES WristSelfieCount(selfie_id),\n" +
                    "    FOREIGN KEY(user_id) REFERENCES User(id)\n" +
                    ")",
                0,
            )
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS WristSelfieComment(\n" +
                    "    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    wrist_selfie_id TEXT NOT NULL,\n" +
                    "    author_json TEXT NOT NULL,\n" +
                    "    text TEXT NOT NULL,\n" +
                    "    created_at TEXT NOT NULL,\n" +
                    "    updated_at TEXT NOT NULL,\n" +
                    "    is_liked INTEGER NOT NULL DEFAULT 0,\n" +
                    "    like_count INTEGER DEFAULT 0,\n" +
                    "    reply_count INTEGER DEFAULT 0,\n" +
                    "    reply_to_id TEXT\n" +
                    ")",
                0,
            )
            driver.executeStatement(null, "ALTER TABLE User ADD COLUMN current_watchface_id TEXT", 0)
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS WatchfaceSyncHistory(\n" +
                    "    watchface_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    synced_at TEXT NOT NULL\n" +
                    ")",
                0,
            )
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS WatchfaceFavorites(\n" +
                    "    watchface_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    favorite_count INTEGER DEFAULT -1\n" +
                    ")",
                0,
            )
            driver.executeStatement(
                null,
                "CREATE TABLE IF NOT EXISTS WatchfaceComment(\n" +
                    "    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n" +
                    "    watchface_id TEXT NOT NULL,\n" +
                    "    author_json TEXT NOT NULL,\n" +
                    "    text TEXT NOT NULL,\n" +
                    "    created_at TEXT NOT NULL,\n" +
                    "    updated_at TEXT NOT NULL,\n" +
                    "    is_liked INTEGER NOT NULL DEFAULT 0,\n" +
                    "    like_count INTEGER DEFAULT 0,\n" +
                    "    reply_count INTEGER DEFAULT 0,\n" +
                    "    reply_to_id TEXT,\n" +
                    "    attachment_url TEXT\n" +
                    ")",
                0,
            )
        }

        override fun onUpgrade(db: SupportSqliteDatabase, oldVersion: Int, newVersion: Int) {
            val driver = SqlDriverImpl(openHelper = null, database = db, cacheSize = 1)
            // Versions are widened to Long for the comparisons and for applyMigrations.
            val fromVersion = oldVersion.toLong()
            val toVersion = newVersion.toLong()
            val applicableCallbacks = ArrayList<MigrationCallback>()
            // The test below does not involve the callback itself, so either every callback is
            // collected, as for 0 to 3, or none is, as for 1 to 3.
            for (callback in callbacks) {
                // A callback applies when the upgrade passes version 0
                if (fromVersion <= 0L && 0L < toVersion) {
                    applicableCallbacks.add(callback)
                }
            }
            val iterator = applicableCallbacks.sortedWith(VersionComparator()).iterator()
            if (iterator.hasNext()) {
                iterator.next()
                AppDatabase.Schema.applyMigrations(driver, fromVersion, 1L)
                throw NullPointerException()
            }
            // Migrates across the full range; for example, 3 to 5 calls applyMigrations(driver, 3,
            // 5), and an equal or lower target does nothing.
            if (fromVersion < toVersion) {
                AppDatabase.Schema.applyMigrations(driver, fromVersion, toVersion)
            }
        }
    }
}
