/*
 * Holds a logger, a module scope and an optional parent.
 */
package unnamed

class LoggedScope(
    val logger: Logger,
    val scope: ModuleScope,
    val parent: sr2?
)
