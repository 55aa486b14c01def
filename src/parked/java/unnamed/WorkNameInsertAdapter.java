/*
 * Insertion adapter for WorkName rows. It binds an entity's name to parameter 1 and its work spec
 * id to parameter 2, and binds a null value as SQL NULL instead of a string.
 */
package unnamed;

public final class WorkNameInsertAdapter extends EntityInsertionAdapter {
    public WorkNameInsertAdapter(DatabaseHolder database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // With OR IGNORE, SQLite skips a row that would break a uniqueness or other constraint
        // instead of failing the statement.
        return "INSERT OR IGNORE INTO `WorkName` (`name`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    public final void bind(SupportStatement statement, Object entity) {
        WorkNameEntity workNameEntity = (WorkNameEntity) entity;
        String name = workNameEntity.name;
        if (name == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, name);
        }
        String workSpecId = workNameEntity.workSpecId;
        if (workSpecId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, workSpecId);
        }
    }
}
