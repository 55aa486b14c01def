/*
 * Declares an ExecutionStrategy with no body, so every member comes from the interface.
 */
package unnamed

class DefaultStrategy : ExecutionStrategy
