package unnamed

/**
 * A [Migration] from 12 -> 13 that fills in default values for null network types and null
 * content URI triggers in the WorkSpec table.
 */
class WorkSpecNetworkTypeMigration : Migration {
    constructor(startVersion: Int, endVersion: Int) : super(startVersion, endVersion)
    override fun migrate(db: SupportSQLiteDatabase) {
        // Migration 12 -> 13:
        // 1. Default the required network type of workspec.
        // 2. Default the content uri triggers of workspec.
        db.execSQL(
            "UPDATE workspec SET required_network_type = 0 WHERE required_network_type IS NULL "
        )
        // x'' is an empty blob, so rows without triggers get an empty value instead of NULL.
        db.execSQL("UPDATE workspec SET content_uri_triggers = x'' WHERE content_uri_triggers is NULL")
    }

    companion object {
        @JvmField
        val MIGRATION_12_13: WorkSpecNetworkTypeMigration = WorkSpecNetworkTypeMigration(12, 13)
    }
}
