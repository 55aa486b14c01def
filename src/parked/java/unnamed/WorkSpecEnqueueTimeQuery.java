/*
 * Supplies an SQL UPDATE that sets last_enqueue_time on the workspec row with a given id; the two
 * parameters bind in that order.
 */
package unnamed;

public final class WorkSpecEnqueueTimeQuery extends RoomQueryBase {
    public WorkSpecEnqueueTimeQuery(DatabaseHolder database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "UPDATE workspec SET last_enqueue_time=? WHERE id=?";
    }
}
