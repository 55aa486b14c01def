package unnamed

/**
 * Holds a StringMatcher and exposes it as userInventoryRepository.
 */
class UserInventoryHolder(
    val userInventoryRepository: StringMatcher
)
