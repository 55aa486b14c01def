/*
 * Open subclass of UseCaseBase that adds no members of its own.
 */
package unnamed

open class LegacyUseCase : UseCaseBase()
