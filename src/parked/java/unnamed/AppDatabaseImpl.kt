/*
 * Builds the app's query objects on one shared driver, exposes them through the ServiceLocator2
 * properties, and holds the schema upgrade steps. Each override getter returns a field created
 * once at construction, so repeated reads give the same instance. Schema.migrate does not use any
 * instance; it runs its upgrade blocks in ascending version order against whatever driver it is
 * given.
 */
package unnamed

/**
 * The same driver goes to TransactionalBase and to every query object. UserAdapter goes only to
 * the user list and user state queries, and WatchfaceSyncHistoryAdapter goes only to the sync
 * history queries.
 */
class AppDatabaseImpl(
    driver: DatabaseDriver,
    UserAdapter: User.Adapter,
    WatchfaceSyncHistoryAdapter: WatchfaceSyncHistory.Adapter,
) : TransactionalBase(driver), ServiceLocator2 {
    /**
     * These getters run on each access and read fields declared further down, so declaring them
     * first never reads an uninitialised field. The declared type on each line, not the property
     * name, decides which query object a caller gets.
     */
    override val sensors: WatchfaceSyncHistoryQueries
        get() = watchfaceSyncHistoryQueries
    override val storage: UserStateQueries
        get() = userStateQueries
    override val network: UserListQueries
        get() = userListQueries
    override val auth: WatchfaceSyncQueries
        get() = watchfaceSyncQueries
    override val settings: WristSelfieQueries2
        get() = wristSelfieQueries
    override val analytics: WatchfaceCommentQueries
        get() = watchfaceCommentQueries
    override val images: Database
        get() = tokenWalletQueries
    override val database: TokenWalletCacheQueries
        get() = tokenWalletCacheQueries
    override val preferences: AiCreationJobStateDao
        get() = userQueries
    override val clock: TokenWalletQueries
        get() = aiCreationJobStateQueries

    val userQueries: AiCreationJobStateDao = AiCreationJobStateDao(driver)
    val tokenWalletCacheQueries: TokenWalletCacheQueries = TokenWalletCacheQueries(driver)
    val userListQueries: UserListQueries = UserListQueries(driver, UserAdapter)
    val userStateQueries: UserStateQueries = UserStateQueries(driver, UserAdapter)
    val watchfaceSyncQueries: WatchfaceSyncQueries = WatchfaceSyncQueries(driver)
    val watchfaceCommentQueries: WatchfaceCommentQueries = WatchfaceCommentQueries(driver)
    val wristSelfieQueries: WristSelfieQueries2 = WristSelfieQueries2(driver)
    val watchfaceSyncHistoryQueries: WatchfaceSyncHistoryQueries = WatchfaceSyncHistoryQueries(driver, WatchfaceSyncHistoryAdapter)
    val aiCreationJobStateQueries: TokenWalletQueries = TokenWalletQueries(driver)
    val tokenWalletQueries: Database = Database(driver)

    object Schema {
        // A block guarded by N runs when oldVersion <= N and newVersion > N. The blocks are
        // separate ifs, not else-ifs, so a jump of several versions replays every step in between.
        // For example, migrating from 6 to 9 runs the blocks for 6, 7 and 8 in that order, and
        // equal versions run nothing.
        fun migrate(driver: SqlDriver, oldVersion: Long, newVersion: Long) {
            if (oldVersion <= 1L && newVersion > 1L) {
                // Ids declared PRIMARY KEY ON CONFLICT REPLACE make an insert with an existing id
                // replace the old row instead of failing. The first four tables use IF NOT EXISTS
                // but UserState does not, so this step expects UserState to be absent.
                driver.execute(null, "CREATE TABLE IF NOT EXISTS User(\n    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    display_name TEXT,\n    avatar TEXT,\n    verification_type TEXT,\n    follower_count INTEGER DEFAULT 0,\n    following_count INTEGER DEFAULT 0,\n    samsung_push_token TEXT,\n    android_push_token TEXT,\n    roles_array TEXT NOT NULL,\n    status TEXT,\n    beta_opt_in INTEGER NOT NULL DEFAULT 0,\n    bio TEXT,\n    cover_image TEXT,\n    email TEXT, -- temporarily nullable\n    sync_count_weekly INTEGER DEFAULT 0,\n    url TEXT,\n    url_slug TEXT,\n    username TEXT, -- temporarily nullable\n    wearable_device_name TEXT\n)", 0, null)
                driver.execute(null, "CREATE TABLE IF NOT EXISTS UserFollowing(\n    user_id TEXT NOT NULL,\n    following_user_id TEXT NOT NULL,\n    PRIMARY KEY(user_id, following_user_id)\n)", 0, null)
                driver.execute(null, "CREATE TABLE IF NOT EXISTS UserList(\n    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    name TEXT NOT NULL,\n    description TEXT NOT NULL,\n    status TEXT NOT NULL\n)", 0, null)
                driver.execute(null, "CREATE TABLE IF NOT EXISTS UserListUsers(\n    user_id TEXT NOT NULL,\n    userlist_id TEXT NOT NULL,\n    PRIMARY KEY(user_id, userlist_id),\n    FOREIGN KEY(user_id) REFERENCES User(id),\n    FOREIGN KEY(userlist_id) REFERENCES UserList(id)\n)", 0, null)
                driver.execute(null, "CREATE TABLE UserState(\n    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    session_token TEXT NOT NULL,\n    is_premium INTEGER NOT NULL DEFAULT 0\n)", 0, null)
            }
            if (oldVersion <= 2L && newVersion > 2L) {
                // ADD COLUMN fails if a column with that name already exists, so this step must
                // run only once per database.
                driver.execute(null, "ALTER TABLE User ADD COLUMN twitter_handle TEXT", 0, null)
                driver.execute(null, "ALTER TABLE User ADD COLUMN dribble_handle TEXT", 0, null)
                driver.execute(null, "ALTER TABLE User ADD COLUMN facebook_handle TEXT", 0, null)
                driver.execute(null, "ALTER TABLE User ADD COLUMN instagram_handle TEXT", 0, null)
            }
            if (oldVersion <= 4L && newVersion > 4L) {
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WristSelfieCount(\n    selfie_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    like_count INTEGER DEFAULT 0,\n    comment_count INTEGER DEFAULT 0\n)", 0, null)
                // In this first form selfie_id alone is the replacing primary key, so a second
                // user's like on the same selfie overwrites the first. The version 10 step
                // rebuilds this table.
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WristSelfieLikes(\n    selfie_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    user_id TEXT NOT NULL,\n    FOREIGN KEY(selfie_id) REFERENCES WristSelfieCount(selfie_id),\n    FOREIGN KEY(user_id) REFERENCES User(id)\n)", 0, null)
            }
            if (oldVersion <= 5L && newVersion > 5L) {
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WristSelfieComment(\n    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    wrist_selfie_id TEXT NOT NULL,\n    author_json TEXT NOT NULL,\n    text TEXT NOT NULL,\n    created_at TEXT NOT NULL,\n    updated_at TEXT NOT NULL,\n    is_liked INTEGER NOT NULL DEFAULT 0,\n    like_count INTEGER DEFAULT 0,\n    reply_count INTEGER DEFAULT 0,\n    reply_to_id TEXT\n)", 0, null)
            }
            if (oldVersion <= 6L && newVersion > 6L) {
                driver.execute(null, "ALTER TABLE User ADD COLUMN current_watchface_id TEXT", 0, null)
            }
            if (oldVersion <= 7L && newVersion > 7L) {
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WatchfaceSyncHistory(\n    watchface_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    synced_at TEXT NOT NULL\n)", 0, null)
            }
            if (oldVersion <= 8L && newVersion > 8L) {
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WatchfaceFavorites(\n    watchface_id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    favorite_count INTEGER DEFAULT -1\n)", 0, null)
            }
            if (oldVersion <= 9L && newVersion > 9L) {
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WatchfaceComment(\n    id TEXT NOT NULL PRIMARY KEY ON CONFLICT REPLACE,\n    watchface_id TEXT NOT NULL,\n    author_json TEXT NOT NULL,\n    text TEXT NOT NULL,\n    created_at TEXT NOT NULL,\n    updated_at TEXT NOT NULL,\n    is_liked INTEGER NOT NULL DEFAULT 0,\n    like_count INTEGER DEFAULT 0,\n    reply_count INTEGER DEFAULT 0,\n    reply_to_id TEXT,\n    attachment_url TEXT\n)", 0, null)
            }
            if (oldVersion <= 10L && newVersion > 10L) {
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WristSelfieLikeMutation(\n    user_id TEXT NOT NULL,\n    selfie_id TEXT NOT NULL,\n    desired_is_liked INTEGER NOT NULL,\n    previous_is_liked INTEGER NOT NULL,\n    previous_like_count INTEGER,\n    previous_comment_count INTEGER,\n    PRIMARY KEY(user_id, selfie_id)\n)", 0, null)
                // The likes table is rebuilt under a temporary name and keyed on (user_id,
                // selfie_id), so one selfie can hold likes from many users.
                driver.execute(null, "CREATE TABLE IF NOT EXISTS WristSelfieLikesV2(\n    selfie_id TEXT NOT NULL,\n    user_id TEXT NOT NULL,\n    PRIMARY KEY(user_id, selfie_id),\n    FOREIGN KEY(selfie_id) REFERENCES WristSelfieCount(selfie_id),\n    FOREIGN KEY(user_id) REFERENCES User(id)\n)", 0, null)
                // Rows are copied before the old table is dropped, and the rename runs only after
                // the drop frees the name. Reordering these three statements would lose the rows
                // or clash on the name.
                driver.execute(null, "INSERT OR REPLACE INTO WristSelfieLikesV2(selfie_id, user_id)\nSELECT selfie_id, user_id\nFROM WristSelfieLikes", 0, null)
                driver.execute(null, "DROP TABLE WristSelfieLikes", 0, null)
                driver.execute(null, "ALTER TABLE WristSelfieLikesV2 RENAME TO WristSelfieLikes", 0, null)
            }
            if (oldVersion <= 11L && newVersion > 11L) {
                // The receipt table adds job_id to the user-and-environment key, so a job id is
                // recorded at most once per user and environment.
                driver.execute(null, "CREATE TABLE AiCreationJobState(\n    user_id TEXT NOT NULL,\n    environment TEXT NOT NULL,\n    state_json TEXT NOT NULL,\n    PRIMARY KEY(user_id, environment)\n)", 0, null)
                driver.execute(null, "CREATE TABLE AiCreationOutcomeReceipt(\n    user_id TEXT NOT NULL,\n    environment TEXT NOT NULL,\n    job_id TEXT NOT NULL,\n    PRIMARY KEY(user_id, environment, job_id)\n)", 0, null)
            }
            if (oldVersion <= 12L && newVersion > 12L) {
                // Unlike the REPLACE-keyed tables above, a plain insert of an existing cache_key
                // fails here.
                driver.execute(null, "CREATE TABLE TokenWalletCache (\n    cache_key TEXT NOT NULL PRIMARY KEY,\n    snapshot_json TEXT NOT NULL\n)", 0, null)
            }
        }
    }
}
