package unnamed

/** Body of the coroutine launched by `FeatureFlagViewModel.fetchFeatureFlagInfo`. */
suspend fun fetchFeatureFlagInfoCoroutine(viewModel: FeatureFlagViewModel) {
    val registry = viewModel.featureFlagSource.registry
    // Add the default flags whose key is not already present.
    val flags = registry.snapshot()
    val flagKeys = flags.map { it.key }
    // On a key clash the registry's flag wins, and unseen defaults are appended after existing
    // flags.
    val newFlags = DefaultFeatureFlags.flags.filter { it.key !in flagKeys }
    val allFlags = flags + newFlags
    val holders = allFlags.map { flag -> registry.createHolder(flag) }
    viewModel.updates.emit(FeatureFlagViewModel.FeatureFlagUpdate(holders))
}
