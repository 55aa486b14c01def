/*
 * Holds a DataSource as aiCreationRepository and adds no behavior of its own.
 */
package unnamed

class AiCreationHolder(
    val aiCreationRepository: DataSource
) {
}
