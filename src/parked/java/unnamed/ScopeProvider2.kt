/*
 * A FocusNodeOwner that can also supply a ProvidedScope on demand.
 */
package unnamed

interface ScopeProvider2 : FocusNodeOwner {
    fun provideScope(): ProvidedScope
}
