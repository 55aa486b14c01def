/*
 * Adds a non-null out_of_quota_policy integer column to workspec, and existing rows get 0;
 * MIGRATION_11_12 applies it from version 11 to 12.
 */
package unnamed

class OutOfQuotaPolicyMigration(
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: SupportSQLiteDatabase) {
        db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0")
    }

    companion object {
        val MIGRATION_11_12 = OutOfQuotaPolicyMigration(11, 12)
    }
}
