/*
 * Room query that deletes every worktag row for one work_spec_id, bound to the single parameter.
 */
package unnamed;

public final class DeleteWorkTagQuery extends RoomQueryBase {
    public DeleteWorkTagQuery(DatabaseHolder databaseHolder) {
        super(databaseHolder);
    }

    @Override // unnamed.RoomQueryBase
    public final String createQuery() {
        return "DELETE FROM worktag WHERE work_spec_id=?";
    }
}
