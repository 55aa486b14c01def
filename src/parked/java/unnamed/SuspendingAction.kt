/*
 * Suspending action that takes an ActionInput and returns Unit; T appears in no signature.
 */
package unnamed

interface SuspendingAction<T> {
  suspend fun run(input: ActionInput)
}
