package unnamed;

/**
 * A statement that increments the run attempt count of a work spec.
 */
public final class IncrementRunAttemptQuery extends RoomQueryBase {

    public IncrementRunAttemptQuery(DatabaseHolder databaseHolder) {
        super(databaseHolder);
    }

    @Override
    public final String createQuery() {
        // The single placeholder binds the work spec id. An id with no matching row updates
        // nothing.
        return "UPDATE workspec SET run_attempt_count=run_attempt_count+1 WHERE id=?";
    }

}
