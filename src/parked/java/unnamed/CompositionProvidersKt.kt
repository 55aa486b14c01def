/*
 * Provides composition local values to a content lambda, for one value or for an array of them.
 * Each call computes a new local map from the parent scope and the values remembered from the last
 * composition. It marks providers invalid when that map changed or when the composer is reusing.
 * It saves the composer's providersInvalid flag on a stack, publishes the map as providerCache and
 * runs content inside a composition-local-map group. Afterwards it restores the flag and sets a
 * restart block that replays the same call.
 */
@file:JvmName("CompositionProvidersKt")

package unnamed

fun provideValue(
    providedValue: ProvidedValue<*>,
    content: (Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer!!.startRestartGroup(-149765515)
    var scope = composerImpl.currentCompositionLocalScope()
    composerImpl.startGroup(201, ComposerKt.providerKey)
    val remembered = composerImpl.rememberedValue()
    // On first composition there is no remembered state, so updatedStateOf receives null.
    val oldState: ValueHolder<Any?>? = if (remembered == Composer.Companion.EMPTY) {
        null
    } else {
        remembered as ValueHolder<Any?>
    }
    val local = providedValue.compositionLocal as ProvidableKey<Any?>
    val newState = local.updatedStateOf(providedValue as ProvidedValue<Any?>, oldState)
    val unchanged = newState == oldState
    if (!unchanged) {
        composerImpl.updateRememberedValue(newState)
    }
    val invalid: Boolean
    // While inserting, a fresh value or a key missing from the parent scope overrides the scope;
    // otherwise the parent's entry is kept.
    if (composerImpl.inserting) {
        if (providedValue.isFresh || !scope.containsKey(local)) {
            scope = scope.putValue(local, newState)
        }
        composerImpl.writerHasProvider = true
        invalid = false
    } else {
        val reader = composerImpl.reader
        val parent = reader.parent
        // This is the map stored with this group by the last composition, used to detect whether
        // the providers changed.
        val oldScope = reader.groupAux(reader.groups, parent) as CompositionLocalMap
        if ((!composerImpl.isSkipping() || !unchanged) && (providedValue.isFresh || !scope.containsKey(local))) {
            scope = scope.putValue(local, newState)
        } else if (unchanged && !composerImpl.providersInvalid || !composerImpl.providersInvalid) {
            scope = oldScope
        }
        // the previous map is compared by identity here
        invalid = composerImpl.reusing || oldScope !== scope
    }
    if (invalid && !composerImpl.inserting) {
        composerImpl.recordProviderUpdate(scope)
    }
    // The outer providersInvalid is pushed here and popped after content runs, so a nested
    // provider's flag does not outlive its own group.
    val wasInvalid = if (composerImpl.providersInvalid) 1 else 0
    val providersInvalidStack = composerImpl.providersInvalidStack
    providersInvalidStack.push(wasInvalid)
    composerImpl.providersInvalid = invalid
    composerImpl.providerCache = scope
    composerImpl.start(ComposerKt.compositionLocalMapKey, 202, 0, scope)
    // Passes content the bits of changed shifted right by 3 and masked with 0xe; for example, 22
    // gives 2.
    content.invoke(composerImpl, changed shr 3 and 0xe)
    // The two end calls close the composition-local-map group and then the provider group opened
    // above, in reverse order of opening.
    composerImpl.end(false)
    composerImpl.end(false)
    composerImpl.providersInvalid = providersInvalidStack.pop() != 0
    composerImpl.providerCache = null
    val scopeUpdate = composerImpl.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block = ProvideValueRestart(providedValue, content, changed)
    }
}

fun provideValues(
    values: Array<ProvidedValue<*>>,
    content: (Composer, Int) -> Unit,
    composer: Composer?,
    changed: Int
) {
    val composerImpl = composer!!.startRestartGroup(415205898)
    val parentScope = composerImpl.currentCompositionLocalScope()
    composerImpl.startGroup(201, ComposerKt.providerKey)
    val providerValuesKey = ComposerKt.providerValuesKey
    val currentProviders: CompositionLocalMap
    val invalid: Boolean
    if (composerImpl.inserting) {
        // On insertion the merged map is built fresh, and both it and the provided values are
        // stored in two slots of a new group.
        val providers = CompositionLocalMaps.updateCompositionMap(values, parentScope, PersistentMapFactory.EMPTY)
        val builder = parentScope.builder()
        builder.putAll(providers)
        currentProviders = builder.build()
        composerImpl.startGroup(204, providerValuesKey)
        composerImpl.nextSlot()
        composerImpl.updateValue(currentProviders)
        composerImpl.nextSlot()
        composerImpl.updateValue(providers)
        composerImpl.end(false)
        composerImpl.writerHasProvider = true
        invalid = false
    } else {
        val reader = composerImpl.reader
        val oldScope = reader.groupGet(reader.parent, 0) as CompositionLocalMap
        val oldValues = reader.groupGet(reader.parent, 1) as CompositionLocalMap
        val providers = CompositionLocalMaps.updateCompositionMap(values, parentScope, oldValues)
        // Skips the whole group when the resulting provider values equal the stored ones, reusing
        // the old merged map and adding the skipped node count.
        if (composerImpl.isSkipping() && !composerImpl.reusing && oldValues == providers) {
            val nodeCount = composerImpl.groupNodeCount
            composerImpl.groupNodeCount = composerImpl.reader.skipGroup() + nodeCount
            currentProviders = oldScope
            invalid = false
        } else {
            val builder = parentScope.builder()
            builder.putAll(providers)
            currentProviders = builder.build()
            composerImpl.startGroup(204, providerValuesKey)
            composerImpl.nextSlot()
            composerImpl.updateValue(currentProviders)
            composerImpl.nextSlot()
            composerImpl.updateValue(providers)
            composerImpl.end(false)
            // Unlike provideValue, this compares the merged maps by equality rather than by
            // identity.
            invalid = composerImpl.reusing || currentProviders != oldScope
        }
    }
    if (invalid && !composerImpl.inserting) {
        composerImpl.recordProviderUpdate(currentProviders)
    }
    val wasInvalid = if (composerImpl.providersInvalid) 1 else 0
    val providersInvalidStack = composerImpl.providersInvalidStack
    providersInvalidStack.push(wasInvalid)
    composerImpl.providersInvalid = invalid
    composerImpl.providerCache = currentProviders
    composerImpl.start(ComposerKt.compositionLocalMapKey, 202, 0, currentProviders)
    content.invoke(composerImpl, changed shr 3 and 0xe)
    composerImpl.end(false)
    composerImpl.end(false)
    composerImpl.providersInvalid = providersInvalidStack.pop() != 0
    composerImpl.providerCache = null
    val scopeUpdate = composerImpl.endRestartGroup()
    if (scopeUpdate != null) {
        scopeUpdate.block = ProvideValuesRestart(values, content, changed)
    }
}

/**
 * Builds a local whose default comes from defaultFactory; the result of the policy call is
 * discarded.
 */
fun <T> createCompositionLocal(defaultFactory: () -> T): FactoryCompositionLocal<T> {
    SnapshotPolicies.structuralEqualityPolicy()
    return FactoryCompositionLocal(defaultFactory)
}
