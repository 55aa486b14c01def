/*
 * Contract for a source that describes itself and exposes state that can be read and replaced.
 */
package unnamed

interface StatefulSource {
    fun descriptor(): SourceDescriptor

    fun currentState(): SourceState

    fun updateState(state: SourceState)
}
