/*
 * Schema migration from version 8 to 9 that adds a non-null run_in_foreground column to workspec,
 * with existing rows set to 0.
 */
package unnamed

class ForegroundMigration8To9(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {

    companion object {
        @JvmField
        val instance = ForegroundMigration8To9(8, 9)
    }

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0")
    }
}
