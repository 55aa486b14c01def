/*
 * Holds one SessionManager2 instance, exposed as aiCreationRepository, with no behaviour of its
 * own.
 */
package unnamed

class AiCreationRepositoryHolder(
    val aiCreationRepository: SessionManager2
)
