package unnamed

/** Definition that creates a [ProfileFetcherBackedFeatureFlagStatusProvider] from the [ProfileApi] of the scope. */
val profileFetcherBackedFeatureFlagStatusProviderFactory: DependencyScope.(InjectionParameters) -> ProfileFetcherBackedFeatureFlagStatusProvider =
    { _ ->
        ProfileFetcherBackedFeatureFlagStatusProvider(get(ProfileApi::class, null, null) as ProfileApi)
    }
