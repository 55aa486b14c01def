/*
 * Abstract base for a composition driver. Subclasses compose content into a session, either in one
 * pass or resumably, and manage content references, their states and registered handles. Lifecycle
 * hooks and lookups have do-nothing defaults, while composing, resuming, detaching, invalidating
 * and the status queries are left abstract.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

abstract class CompositionController {

    /**
     * The hooks from here through onComposerReleased do nothing by default, getDefaultScope
     * returns DefaultScopes.EMPTY and resolveState returns null, so subclasses override only what
     * they need.
     */
    open fun onDone() {}

    open fun getDefaultScope(): ScopeMap { return DefaultScopes.EMPTY }

    open fun resolveState(reference: ContentReference): ContentState? { return null }

    open fun recordTables(tables: MutableSet<InspectionTable>) {}

    open fun onRegister(entry: ComposerEntry) {}

    open fun onStart() {}

    open fun onComposerReleased(composer: Composer) {}

    abstract fun compose(session: SessionController2, content: Function2<Composer, Int, Unit>)

    /**
     * The returned ScopeSet has the same type that resume takes and returns, so each result can be
     * passed on to resume.
     */
    abstract fun composeResumable(
        session: SessionController2,
        pauseCallback: PauseCallback,
        content: Function2<Composer, Int, Unit>
    ): ScopeSet<UpdateScope>

    abstract fun addReference(reference: ContentReference)

    abstract fun isReady(): Boolean
    abstract fun isPaused(): Boolean
    abstract fun isAttached(): Boolean

    abstract fun getTimeoutMillis(): Long

    abstract fun getSnapshot(): ComposeComposition?

    abstract fun getContext(): CoroutineContext

    abstract fun isEnabled(): Boolean

    abstract fun detach(session: SessionController2)

    abstract fun releaseState(reference: ContentReference, state: ContentState, applier: Applier<*>)

    abstract fun resume(
        session: SessionController2,
        pauseCallback: PauseCallback,
        scopes: ScopeSet<UpdateScope>
    ): ScopeSet<UpdateScope>

    abstract fun invalidateScope(scope: UpdateScope)

    abstract fun register(handle: CompositionHandle)

    abstract fun createScope(owner: androidx.compose.ui.platform.c): ScopeHandle

    abstract fun unregister(handle: CompositionHandle)
}
