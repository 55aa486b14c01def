/*
 * Schema migration that adds two non-null integer columns to the workspec table, so existing rows
 * get -1 in both.
 */
package unnamed

/**
 * Adds the trigger_content_update_delay and trigger_max_content_delay columns to the workspec table.
 */
internal class WorkSpecMigration4To5(startVersion: Int, endVersion: Int) :
    MigrationImpl(startVersion, endVersion) {
    public override fun migrate(db: SupportSqliteDatabase) {
        // SQLite requires a non-null default when ALTER TABLE adds a NOT NULL column, so -1 fills
        // existing rows.
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL " +
                    "DEFAULT -1"
        )
        db.execSQL(
            "ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL " +
                    "DEFAULT -1"
        )
    }

    companion object {

        /**
         * Shared instance for the step from 4 to 5; JvmField exposes it to Java as a static field.
         */
        @JvmField
        public val MIGRATION_4_5: WorkSpecMigration4To5 = WorkSpecMigration4To5(4, 5)
    }
}
