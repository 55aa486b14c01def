package unnamed

import android.content.Context

/**
 * Marks that work needs rescheduling: in the database from version 10 on,
 * in shared preferences before that.
 */
class RescheduleNeededMigration(
    val mContext: Context,
    startVersion: Int,
    endVersion: Int
) : Migration(startVersion, endVersion) {

    override fun migrate(db: iX0) {
        // This compares endVersion, not startVersion, so the target schema decides where the flag
        // is stored.
        if (endVersion >= 10) {
            db.a(arrayOf<Any>("reschedule_needed", 1))
        } else {
            val preferences =
                mContext.getSharedPreferences("androidx.work.util.preferences", Context.MODE_PRIVATE)
            // apply() writes asynchronously, so migrate can return before the preference reaches
            // disk.
            preferences.edit()
                .putBoolean("reschedule_needed", true)
                .apply()
        }
    }
}
