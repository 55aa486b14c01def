/*
 * Supplies a delete statement whose two placeholders bind, in order, the work spec id and then the
 * generation.
 */
package unnamed;

public final class DeleteSystemIdInfoQuery extends RoomQueryBase {

    @Override
    public final String createQuery() {
        return "DELETE FROM SystemIdInfo where work_spec_id=? AND generation=?";
    }

    public DeleteSystemIdInfoQuery(DatabaseHolder database) {
        super(database);

    }
}
