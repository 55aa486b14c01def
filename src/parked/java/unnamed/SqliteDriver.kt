/*
 * Runs SQL against a single SQLite database, opened either through an open helper or from a given
 * database, and reuses compiled statements by integer identifier. executeQuery and execute both
 * pass through executeStatement, which takes a statement from the cache or builds one, binds and
 * maps it, then puts it back in the cache or closes it. Transactions nest per thread through a
 * thread-local chain, and only the outermost one begins and ends a database transaction. Listeners
 * are registered per query key and are called when notified, while OpenHelperCallback builds the
 * schema on create and migrates it on upgrade.
 */
package unnamed

internal class SqliteDriver(
    private val openHelper: SupportOpenHelper?,
    database: SupportDatabase?,
    cacheSize: Int,
) : DatabaseDriver {

    /**
     * Holds the calling thread's innermost open transaction; each transaction links to the one it
     * encloses, so this value is the top of a per-thread stack.
     */
    private val transactions = ThreadLocal<Transaction?>()
    private val lazyDatabase: SafeLazyImpl<DatabaseSession>
    /**
     * Keeps compiled statements keyed by the caller's identifier; a statement is taken out while
     * in use and put back afterwards.
     */
    private val statementCache = StatementCache(cacheSize)
    /**
     * Maps each query key to its listeners in insertion order; every read and write happens while
     * holding this map's lock.
     */
    private val queryListeners = linkedMapOf<String, MutableSet<QueryListener>>()

    init {
        // Exactly one source is allowed: passing both as null or both as non-null throws
        // IllegalArgumentException. getDatabase reads its value from the lazy holder built here.
        require((openHelper != null) xor (database != null))
        lazyDatabase = LazyFactory.create(DatabaseFactory(this, database))
    }
    /**
     * Pushes a new transaction onto this thread's chain; calling endTransaction on the returned
     * transaction pops it again.
     */
    override fun newTransaction(): QueryResult<Transaction> {
        val enclosing = transactions.get()
        val transaction = TransactionImpl(enclosing)
        transactions.set(transaction)

        // Only the outermost transaction opens a database transaction, so nested ones join it
        // rather than starting their own.
        if (enclosing == null) {
            getDatabase().beginTransactionNonExclusive()
        }

        return QueryResult.Value(transaction)
    }

    override fun currentTransaction(): Transaction? = transactions.get()

    /**
     * Builds a StatementProvider from the SQL only when no cached statement exists for the
     * identifier, and wraps the mapper in ResultMapper before running it through executeStatement.
     */
    override fun <T> executeQuery(
        identifier: Int?,
        sql: String,
        mapper: (SqlCursor) -> QueryResult<T>,
        parameters: Int,
        binders: (StatementBinder.() -> Unit)?,
    ): QueryResult<T> =
        QueryResult.Value(
            executeStatement(
                identifier = identifier,
                createStatement = {
                    StatementProvider(sql, getDatabase(), parameters)
                },
                binders = binders,
                mapper = ResultMapper(mapper),
            ),
        )

    /**
     * Compiles the SQL into a statement only on a cache miss and reports the Long from the
     * statement's getLength as the result.
     */
    override fun execute(
        identifier: Int?,
        sql: String,
        parameters: Int,
        binders: (StatementBinder.() -> Unit)?,
    ): QueryResult<Long> =
        QueryResult.Value(
            executeStatement(
                identifier = identifier,
                createStatement = {
                    LongQueryResult(getDatabase().compileStatement(sql))
                },
                binders = binders,
                mapper = ExecuteFunction,
            ),
        )

    /**
     * Each listener is added to the set of every given key; adding the same listener twice under
     * one key keeps a single entry.
     */
    override fun addQueryListener(queryKeys: Array<out String>, listener: QueryListener) {
        synchronized(queryListeners) {
            queryKeys.forEach { queryKey ->
                queryListeners.getOrPut(queryKey, { mutableSetOf() }).add(listener)
            }
        }
    }

    /**
     * Keys with no listeners are skipped, and a key whose set becomes empty stays in the map.
     */
    override fun removeQueryListener(queryKeys: Array<out String>, listener: QueryListener) {
        synchronized(queryListeners) {
            queryKeys.forEach { queryKey ->
                queryListeners[queryKey]?.remove(listener)
            }
        }
    }

    override fun notifyQueryListeners(vararg queryKeys: String) {
        // Collecting into a set means a listener registered under several keys is called once; for
        // example, one registered under both a and b is called once when notifying (a, b).
        val listenersSnapshot = linkedSetOf<QueryListener>()
        synchronized(queryListeners) {
            queryKeys.forEach { queryKey ->
                queryListeners[queryKey]?.let(listenersSnapshot::addAll)
            }
        }

        // Listeners run after the lock is released, so a listener that adds or removes listeners
        // does not change the set being iterated, and other threads are not held up meanwhile.
        listenersSnapshot.forEach { listener ->
            listener.queryResultsChanged()
        }
    }

    /**
     * Serves as the mapper for execute: the statement's getLength value becomes the result.
     */
    private object ExecuteFunction : (ResponseChannel) -> Long {
        override fun invoke(statement: ResponseChannel): Long {
            return statement.getLength()
        }
    }

    /**
     * Runs one statement. With an identifier, a cached statement is removed from the cache for the
     * duration of the call, so it is not in the cache while bound and mapped. Without an
     * identifier, a fresh statement is created and closed afterwards.
     */
    fun <T> executeStatement(
        identifier: Int?,
        createStatement: () -> ResponseChannel,
        binders: (StatementBinder.() -> Unit)?,
        mapper: (ResponseChannel) -> T,
    ): T {
        // A null identifier never touches the cache, and a cache miss falls back to
        // createStatement.
        val activeStatement = identifier?.let { statementCache.remove(it) } ?: createStatement()

        val result = try {
            binders?.invoke(activeStatement)
            mapper(activeStatement)
        } catch (e: Throwable) {
            if (identifier != null) {
                // Any statement that put returns is closed.
                statementCache.put(identifier, activeStatement)?.close()
            } else {
                activeStatement.close()
            }
            throw e
        }
        if (identifier != null) {
            statementCache.put(identifier, activeStatement)?.close()
        } else {
            activeStatement.close()
        }
        return result
    }

    /**
     * Every database access in this class goes through this lazy value.
     */
    internal fun getDatabase(): DatabaseSession = lazyDatabase.value

    /**
     * Evicts cached statements before the connection closes. With an open helper the helper is
     * closed; otherwise the database is closed directly.
     */
    override fun close() {
        statementCache.evictAll()
        if (openHelper != null) openHelper.close() else getDatabase().close()
    }

    /**
     * Ends one level of the thread's transaction chain.
     */
    private inner class TransactionImpl(
        override val enclosingTransaction: Transaction?,
    ) : Transaction() {
        override fun endTransaction(successful: Boolean): QueryResult<Unit> {
            // Only the outermost transaction commits or rolls back the database transaction; the
            // successful flag of a nested transaction has no effect on the database here.
            if (enclosingTransaction == null) {
                if (successful) {
                    // Marking the transaction successful before ending it commits the work, while
                    // ending it without the mark rolls it back.
                    getDatabase().setTransactionSuccessful()
                    getDatabase().endTransaction()
                } else {
                    getDatabase().endTransaction()
                }
            }

            // Restores the enclosing transaction as this thread's current one, or null for the
            // outermost.
            transactions.set(enclosingTransaction)

            return QueryResult.Unit
        }
    }

    /**
     * Passes 14 to the open-helper callback base and holds the callbacks that onUpgrade sorts.
     */
    internal class OpenHelperCallback(
        private vararg val callbacks: OpenCallback,
    ) : SupportOpenHelper.OpenHelperCallback(14) {
        private val schema = AppDatabaseImpl.Schema

        /**
         * Creates the schema on a fresh database through a driver wrapped around db with a
         * one-statement cache. Every statement uses a null identifier, so each compiled statement
         * is closed right after it runs. The statements run in order, and later ones depend on
         * earlier ones.
         */
        override fun onCreate(db: SupportDatabase) {
            val driver = SqliteDriver(null, db, 1)
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS User(
    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    display_name TEXT,
    avatar TEXT,
    verification_type TEXT,
    follower_count INTEGER DEFAULT 0,
    following_count INTEGER DEFAULT 0,
    samsung_push_token TEXT,
    android_push_token TEXT,
    roles_array TEXT NOT NULL,
    status TEXT,
    beta_opt_in INTEGER NOT NULL DEFAULT 0,
    bio TEXT,
    cover_image TEXT,
    email TEXT, -- temporarily nullable
    sync_count_weekly INTEGER DEFAULT 0,
    url TEXT,
    url_slug TEXT,
    username TEXT, -- temporarily nullable
    wearable_device_name TEXT
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS UserFollowing(
    user_id TEXT NOT NULL,
    following_user_id TEXT NOT NULL,
    PRIMARY KEY(user_id, following_user_id)
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS UserList(
    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    name TEXT NOT NULL,
    description TEXT NOT NULL,
    status TEXT NOT NULL
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS UserListUsers(
    user_id TEXT NOT NULL,
    userlist_id TEXT NOT NULL,
    PRIMARY KEY(user_id, userlist_id),
    FOREIGN KEY(user_id) REFERENCES User(id),
    FOREIGN KEY(userlist_id) REFERENCES UserList(id)
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE UserState(
    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    session_token TEXT NOT NULL,
    is_premium INTEGER NOT NULL DEFAULT 0
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            // These ALTER statements need the User table created above to exist already.
            driver.execute(null, "ALTER TABLE User ADD COLUMN twitter_handle TEXT", 0, null)
            driver.execute(null, "ALTER TABLE User ADD COLUMN dribble_handle TEXT", 0, null)
            driver.execute(null, "ALTER TABLE User ADD COLUMN facebook_handle TEXT", 0, null)
            driver.execute(null, "ALTER TABLE User ADD COLUMN instagram_handle TEXT", 0, null)
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WristSelfieCount(
    selfie_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    like_count INTEGER DEFAULT 0,
    comment_count INTEGER DEFAULT 0
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WristSelfieLikes(
    selfie_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    user_id TEXT NOT NULL,
    FOREIGN KEY(selfie_id) REFERENCES WristSelfieCount(selfie_id),
    FOREIGN KEY(user_id) REFERENCES User(id)
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WristSelfieComment(
    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    wrist_selfie_id TEXT NOT NULL,
    author_json TEXT NOT NULL,
    text TEXT NOT NULL,
    created_at TEXT NOT NULL,
    updated_at TEXT NOT NULL,
    is_liked INTEGER NOT NULL DEFAULT 0,
    like_count INTEGER DEFAULT 0,
    reply_count INTEGER DEFAULT 0,
    reply_to_id TEXT
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(null, "ALTER TABLE User ADD COLUMN current_watchface_id TEXT", 0, null)
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WatchfaceSyncHistory(
    watchface_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    synced_at TEXT NOT NULL
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WatchfaceFavorites(
    watchface_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    favorite_count INTEGER DEFAULT -1
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WatchfaceComment(
    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,
    watchface_id TEXT NOT NULL,
    author_json TEXT NOT NULL,
    text TEXT NOT NULL,
    created_at TEXT NOT NULL,
    updated_at TEXT NOT NULL,
    is_liked INTEGER NOT NULL DEFAULT 0,
    like_count INTEGER DEFAULT 0,
    reply_count INTEGER DEFAULT 0,
    reply_to_id TEXT,
    attachment_url TEXT
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WristSelfieLikeMutation(
    user_id TEXT NOT NULL,
    selfie_id TEXT NOT NULL,
    desired_is_liked INTEGER NOT NULL,
    previous_is_liked INTEGER NOT NULL,
    previous_like_count INTEGER,
    previous_comment_count INTEGER,
    PRIMARY KEY(user_id, selfie_id)
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE IF NOT EXISTS WristSelfieLikesV2(
    selfie_id TEXT NOT NULL,
    user_id TEXT NOT NULL,
    PRIMARY KEY(user_id, selfie_id),
    FOREIGN KEY(selfie_id) REFERENCES WristSelfieCount(selfie_id),
    FOREIGN KEY(user_id) REFERENCES User(id)
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            // Replaces WristSelfieLikes, keyed by selfie_id alone, with the V2 table keyed by
            // (user_id, selfie_id); the rename keeps the old table name for the new layout.
            driver.execute(null, "DROP TABLE WristSelfieLikes", 0, null)
            driver.execute(null, "ALTER TABLE WristSelfieLikesV2 RENAME TO WristSelfieLikes", 0, null)
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE AiCreationJobState(
    user_id TEXT NOT NULL,
    environment TEXT NOT NULL,
    state_json TEXT NOT NULL,
    PRIMARY KEY(user_id, environment)
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE AiCreationOutcomeReceipt(
    user_id TEXT NOT NULL,
    environment TEXT NOT NULL,
    job_id TEXT NOT NULL,
    PRIMARY KEY(user_id, environment, job_id)
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
            driver.execute(
                identifier = null,
                sql = """
CREATE TABLE TokenWalletCache (
    cache_key TEXT NOT NULL PRIMARY KEY,
    snapshot_json TEXT NOT NULL
)
                """.trimIndent(),
                parameters = 0,
                binders = null,
            )
        }

        override fun onUpgrade(db: SupportDatabase, oldVersion: Int, newVersion: Int) {
            // Wraps db in a driver with a one-statement cache and widens both versions to Long for
            // the schema's migrate.
            val driver = SqliteDriver(null, db, 1)
            val fromVersion = oldVersion.toLong()
            val toVersion = newVersion.toLong()
            val pendingCallbacks = callbacks.filter { fromVersion <= 0L && 0L < toVersion }
                .sortedWith(CallbackComparator(0))
            // Migrates up to the first pending callback, then fails
            val iterator = pendingCallbacks.iterator()
            if (iterator.hasNext()) {
                iterator.next()
                schema.migrate(driver, fromVersion, 1L)
                throw NullPointerException()
            }
            // Migration runs only for an actual upgrade: for example, oldVersion 12 and newVersion
            // 14 call migrate(driver, 12, 14), while equal versions do nothing.
            if (fromVersion < toVersion) {
                schema.migrate(driver, fromVersion, toVersion)
            }
        }
    }
}
