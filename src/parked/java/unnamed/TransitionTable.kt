/*
 * Builds a fixed lookup of connectors between two endpoints. It holds an identity connector for
 * the primary endpoint to itself, and a connector in each direction between primary and secondary.
 */
package unnamed

object TransitionTable {
    // Keys pack two 6-bit endpoint ids into one Int.
    val TRANSITIONS: NodeMap<Connector>

    init {
        val primary = Endpoints.primary
        val primaryId = primary.id
        val identity = IdentityConnector(primary, primary, 1)
        val secondary = Endpoints.secondary
        val secondaryKey = secondary.id shl 6
        val toSecondary = Connector(primary, secondary, 0)
        val primaryKey = (primary.id shl 6) or secondary.id
        val toPrimary = Connector(secondary, primary, 0)
        val map = NodeMap<Connector>()
        map.set(primaryId or (primaryId shl 6), identity)
        // Each key puts the connector's second endpoint id in the high field and its first in the
        // low one. If the ids were 1 and 2, this key would be 2 shl 6 or 1 = 129.
        map.set(secondaryKey or primary.id, toSecondary)
        map.set(primaryKey, toPrimary)
        TRANSITIONS = map
    }
}
