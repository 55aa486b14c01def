/*
 * Dispatches on variant to one of three unrelated bodies. Variant 1 does most of the work: it
 * registers many definitions in the given module. Each definition is built from a definition
 * function, the root scope qualifier, a kind, an optional name and an empty binder list. Factory
 * definitions that also answer to an interface go through DefinitionIndexer.index before binding.
 * Singleton definitions are indexed on the module and then wrapped in KoinDefinition for binding.
 * Definitions with no extra type are only indexed on the module.
 */
package unnamed

/**
 * Merged lambda: variant 0 ignores its placement scope, variant 1 registers the definitions of a
 * dependency module, any other variant wraps a flag into a user app state value.
 */
class KoinModuleLambda(@JvmField val variant: Int) : Function1<Any?, Any?> {
    /**
     * Any variant other than 0 and 1, negatives included, falls to the last branch, which expects
     * a Boolean.
     */
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> {
            // The cast still runs, so a null or non-placement argument throws even though the
            // scope is never used.
            val scope = p1 as PlaceableScope.PlacementScope
            Unit
        }
        1 -> {
            // The module that every definition in this branch is indexed on and bound through.
            val bean = p1 as Module
            val fn = AppPreferencesDefinition()
            // Every definition in this branch shares this root scope qualifier, so none of them is
            // tied to a narrower scope.
            val rootQualifier = ScopeRegistry.rootScopeQualifier
            // The factory kind is always paired with BeanDefinitionProvider. The singleton
            // registrations below pair singleKind with SingletonDefinitionProvider instead.
            val kind = BeanKind.Factory
            // Each definition gets its own empty binder list. Extra types are attached afterwards
            // through DefinitionBindings.bind.
            val binders = emptyList<Any>()
            val appPreferences = AppPreferences::class
            // The argument order is: scope qualifier, implementation class, name qualifier (null
            // here, so the definition is unnamed), definition function, kind, binders.
            val definition = BeanDefinition(
                rootQualifier,
                appPreferences,
                null,
                fn,
                kind,
                binders
            )
            val provider = BeanDefinitionProvider(definition, 0)
            // The result of indexing the factory provider is bound to Preferences as an additional
            // type. The same index-then-bind shape repeats for every factory that has an
            // interface.
            DefinitionBindings.bind(DefinitionIndexer.index(bean, provider, bean, provider), Preferences::class)

            val catalogFn = CatalogRepositoryDefinition()
            val catalogBinders = emptyList<Any>()
            val catalogDefinition = BeanDefinition(rootQualifier, CatalogRepositoryImpl::class, null, catalogFn, kind, catalogBinders)
            val catalogProvider = BeanDefinitionProvider(catalogDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, catalogProvider, bean, catalogProvider), CatalogRepository::class)

            val accountFn = AccountRepositoryDefinition()
            val accountBinders = emptyList<Any>()
            val accountDefinition = BeanDefinition(rootQualifier, AccountRepositoryImpl::class, null, accountFn, kind, accountBinders)
            val accountProvider = BeanDefinitionProvider(accountDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, accountProvider, bean, accountProvider), AccountRepository::class)

            val keyValueStoreFn = KeyValueStoreDefinition()
            val singleKind = BeanKind.Singleton
            val keyValueStoreBinders = emptyList<Any>()
            val keyValueStoreDefinition = BeanDefinition(rootQualifier, KeyValueStoreImpl::class, null, keyValueStoreFn, singleKind, keyValueStoreBinders)
            // KeyValueStore is the first registration here with singleton kind, so it uses the
            // singleton provider.
            val keyValueStoreProvider = SingletonDefinitionProvider(keyValueStoreDefinition, 0)
            // On the singleton path, the provider is indexed on the module first and the wrapped
            // definition is then bound to its interface. This order is the same for every
            // singleton with an extra type below.
            bean.indexPrimaryType(keyValueStoreProvider)
            DefinitionBindings.bind(KoinDefinition(bean, keyValueStoreProvider), KeyValueStore::class)

            val searchFn = SearchRepositoryDefinition()
            val searchBinders = emptyList<Any>()
            val searchDefinition = BeanDefinition(rootQualifier, SearchRepositoryImpl::class, null, searchFn, kind, searchBinders)
            val searchProvider = BeanDefinitionProvider(searchDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, searchProvider, bean, searchProvider), SearchRepository::class)

            val eventLoggerFn = EventLoggerDefinition()
            val eventLoggerBinders = emptyList<Any>()
            val eventLoggerDefinition = BeanDefinition(rootQualifier, EventLogger::class, null, eventLoggerFn, kind, eventLoggerBinders)
            val eventLoggerProvider = BeanDefinitionProvider(eventLoggerDefinition, 0)
            // Factory providers without an extra type skip DefinitionIndexer.index and use
            // indexPrimaryType directly. ImageLoader, the MainScope scope, LinkHandler and
            // LogFormatter are handled the same way.
            bean.indexPrimaryType(eventLoggerProvider)

            val syncManagerFn = SyncManagerDefinition()
            val syncManagerBinders = emptyList<Any>()
            val syncManagerDefinition = BeanDefinition(rootQualifier, SyncManagerImpl::class, null, syncManagerFn, singleKind, syncManagerBinders)
            val syncManagerProvider = SingletonDefinitionProvider(syncManagerDefinition, 0)
            bean.indexPrimaryType(syncManagerProvider)
            DefinitionBindings.bind(KoinDefinition(bean, syncManagerProvider), SyncManager::class)

            val notificationManagerFn = NotificationManagerDefinition()
            val notificationManagerBinders = emptyList<Any>()
            val notificationManagerDefinition = BeanDefinition(rootQualifier, NotificationManagerImpl::class, null, notificationManagerFn, singleKind, notificationManagerBinders)
            val notificationManagerProvider = SingletonDefinitionProvider(notificationManagerDefinition, 0)
            bean.indexPrimaryType(notificationManagerProvider)
            DefinitionBindings.bind(KoinDefinition(bean, notificationManagerProvider), NotificationManager::class)

            val themeManagerFn = ThemeManagerDefinition()
            val themeManagerBinders = emptyList<Any>()
            val themeManagerDefinition = BeanDefinition(rootQualifier, ThemeManagerImpl::class, null, themeManagerFn, singleKind, themeManagerBinders)
            val themeManagerProvider = SingletonDefinitionProvider(themeManagerDefinition, 0)
            bean.indexPrimaryType(themeManagerProvider)
            DefinitionBindings.bind(KoinDefinition(bean, themeManagerProvider), ThemeManager::class)

            val localeManagerFn = LocaleManagerDefinition()
            val localeManagerBinders = emptyList<Any>()
            val localeManagerDefinition = BeanDefinition(rootQualifier, LocaleManagerImpl::class, null, localeManagerFn, singleKind, localeManagerBinders)
            val localeManagerProvider = SingletonDefinitionProvider(localeManagerDefinition, 0)
            bean.indexPrimaryType(localeManagerProvider)
            DefinitionBindings.bind(KoinDefinition(bean, localeManagerProvider), LocaleManager::class)

            val feedFn = FeedRepositoryDefinition()
            val feedBinders = emptyList<Any>()
            val feedDefinition = BeanDefinition(rootQualifier, FeedRepositoryImpl::class, null, feedFn, kind, feedBinders)
            val feedProvider = BeanDefinitionProvider(feedDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, feedProvider, bean, feedProvider), FeedRepository::class)

            val deviceManagerFn = DeviceManagerDefinition()
            val deviceManagerBinders = emptyList<Any>()
            val deviceManagerDefinition = BeanDefinition(rootQualifier, DeviceManagerImpl::class, null, deviceManagerFn, singleKind, deviceManagerBinders)
            val deviceManagerProvider = SingletonDefinitionProvider(deviceManagerDefinition, 0)
            bean.indexPrimaryType(deviceManagerProvider)
            DefinitionBindings.bind(KoinDefinition(bean, deviceManagerProvider), DeviceManager::class)

            val settingsStoreFn = SettingsStoreDefinition()
            val settingsStoreBinders = emptyList<Any>()
            // SettingsStore is registered under its own class with no interface binding.
            // SessionTracker, FeatureFlags, LoginStateHolder and ShareManager below are registered
            // the same way.
            val settingsStoreDefinition = BeanDefinition(rootQualifier, SettingsStore::class, null, settingsStoreFn, singleKind, settingsStoreBinders)
            val settingsStoreProvider = SingletonDefinitionProvider(settingsStoreDefinition, 0)
            bean.indexPrimaryType(settingsStoreProvider)

            val downloadManagerFn = DownloadManagerDefinition()
            val downloadManagerBinders = emptyList<Any>()
            val downloadManagerDefinition = BeanDefinition(rootQualifier, DownloadManagerImpl::class, null, downloadManagerFn, singleKind, downloadManagerBinders)
            val downloadManagerProvider = SingletonDefinitionProvider(downloadManagerDefinition, 0)
            bean.indexPrimaryType(downloadManagerProvider)
            DefinitionBindings.bind(KoinDefinition(bean, downloadManagerProvider), DownloadManager::class)

            val sessionTrackerFn = SessionTrackerDefinition()
            val sessionTrackerBinders = emptyList<Any>()
            val sessionTrackerDefinition = BeanDefinition(rootQualifier, SessionTracker::class, null, sessionTrackerFn, singleKind, sessionTrackerBinders)
            val sessionTrackerProvider = SingletonDefinitionProvider(sessionTrackerDefinition, 0)
            bean.indexPrimaryType(sessionTrackerProvider)

            val imageLoaderFn = ImageLoaderDefinition()
            val imageLoaderBinders = emptyList<Any>()
            val imageLoaderDefinition = BeanDefinition(rootQualifier, ImageLoader::class, null, imageLoaderFn, kind, imageLoaderBinders)
            val imageLoaderProvider = BeanDefinitionProvider(imageLoaderDefinition, 0)
            bean.indexPrimaryType(imageLoaderProvider)

            val profileFn = ProfileRepositoryDefinition()
            val profileBinders = emptyList<Any>()
            val profileDefinition = BeanDefinition(rootQualifier, ProfileRepositoryImpl::class, null, profileFn, kind, profileBinders)
            val profileProvider = BeanDefinitionProvider(profileDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, profileProvider, bean, profileProvider), ProfileRepository::class)

            // MediaRepositoryDefinition, FeatureFlagsDefinition and PurchaseRepositoryDefinition
            // take a constructor argument, which is passed 0 each time. The other definition
            // functions take none.
            val mediaFn = MediaRepositoryDefinition(0)
            val mediaBinders = emptyList<Any>()
            val mediaDefinition = BeanDefinition(rootQualifier, MediaRepositoryImpl::class, null, mediaFn, kind, mediaBinders)
            val mediaProvider = BeanDefinitionProvider(mediaDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, mediaProvider, bean, mediaProvider), MediaRepository::class)

            val featureFlagsFn = FeatureFlagsDefinition(0)
            val featureFlagsBinders = emptyList<Any>()
            val featureFlagsDefinition = BeanDefinition(rootQualifier, FeatureFlags::class, null, featureFlagsFn, singleKind, featureFlagsBinders)
            val featureFlagsProvider = SingletonDefinitionProvider(featureFlagsDefinition, 0)
            bean.indexPrimaryType(featureFlagsProvider)

            val purchaseFn = PurchaseRepositoryDefinition(0)
            val purchaseBinders = emptyList<Any>()
            val purchaseDefinition = BeanDefinition(rootQualifier, PurchaseRepositoryImpl::class, null, purchaseFn, kind, purchaseBinders)
            val purchaseProvider = BeanDefinitionProvider(purchaseDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, purchaseProvider, bean, purchaseProvider), PurchaseRepository::class)

            // This definition carries the name "MainScope" as its qualifier instead of null, with
            // CoroutineScope as its class.
            val mainScopeQualifier = Qualifiers.named("MainScope")
            val mainScopeFn = MainScopeDefinition()
            val mainScopeBinders = emptyList<Any>()
            val mainScopeDefinition = BeanDefinition(rootQualifier, CoroutineScope::class, mainScopeQualifier, mainScopeFn, kind, mainScopeBinders)
            val mainScopeProvider = BeanDefinitionProvider(mainScopeDefinition, 0)
            bean.indexPrimaryType(mainScopeProvider)

            val wearQualifier = Qualifiers.named("wear")
            val wearFn = WearWatchClientDefinition()
            val wearBinders = emptyList<Any>()
            val wearDefinition = BeanDefinition(rootQualifier, WearWatchClient::class, wearQualifier, wearFn, kind, wearBinders)
            val wearProvider = BeanDefinitionProvider(wearDefinition, 0)
            // Bound to WatchClient like the tizen and lpfe clients below. Apart from class and
            // definition function, their name qualifiers are the only field that differs among the
            // three.
            DefinitionBindings.bind(DefinitionIndexer.index(bean, wearProvider, bean, wearProvider), WatchClient::class)

            val tizenQualifier = Qualifiers.named("tizen")
            val tizenFn = TizenWatchClientDefinition()
            val tizenBinders = emptyList<Any>()
            val tizenDefinition = BeanDefinition(rootQualifier, TizenWatchClient::class, tizenQualifier, tizenFn, kind, tizenBinders)
            val tizenProvider = BeanDefinitionProvider(tizenDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, tizenProvider, bean, tizenProvider), WatchClient::class)

            val lpfeQualifier = Qualifiers.named("lpfe")
            val lpfeFn = LpfeWatchClientDefinition()
            val lpfeBinders = emptyList<Any>()
            val lpfeDefinition = BeanDefinition(rootQualifier, LpfeWatchClient::class, lpfeQualifier, lpfeFn, kind, lpfeBinders)
            val lpfeProvider = BeanDefinitionProvider(lpfeDefinition, 0)
            DefinitionBindings.bind(DefinitionIndexer.index(bean, lpfeProvider, bean, lpfeProvider), WatchClient::class)

            val loginStateFn = LoginStateHolderDefinition()
            val loginStateBinders = emptyList<Any>()
            val loginStateDefinition = BeanDefinition(rootQualifier, LoginStateHolder::class, null, loginStateFn, singleKind, loginStateBinders)
            val loginStateProvider = SingletonDefinitionProvider(loginStateDefinition, 0)
            bean.indexPrimaryType(loginStateProvider)

            val shareManagerFn = ShareManagerDefinition()
            val shareManagerBinders = emptyList<Any>()
            val shareManagerDefinition = BeanDefinition(rootQualifier, ShareManager::class, null, shareManagerFn, singleKind, shareManagerBinders)
            val shareManagerProvider = SingletonDefinitionProvider(shareManagerDefinition, 0)
            bean.indexPrimaryType(shareManagerProvider)

            val cacheManagerFn = CacheManagerDefinition()
            val cacheManagerBinders = emptyList<Any>()
            val cacheManagerDefinition = BeanDefinition(rootQualifier, CacheManagerImpl::class, null, cacheManagerFn, singleKind, cacheManagerBinders)
            val cacheManagerProvider = SingletonDefinitionProvider(cacheManagerDefinition, 0)
            bean.indexPrimaryType(cacheManagerProvider)
            DefinitionBindings.bind(KoinDefinition(bean, cacheManagerProvider), CacheManager::class)

            val linkHandlerFn = LinkHandlerDefinition()
            val linkHandlerBinders = emptyList<Any>()
            val linkHandlerDefinition = BeanDefinition(rootQualifier, LinkHandler::class, null, linkHandlerFn, kind, linkHandlerBinders)
            val linkHandlerProvider = BeanDefinitionProvider(linkHandlerDefinition, 0)
            bean.indexPrimaryType(linkHandlerProvider)

            val logFormatterFn = LogFormatterDefinition()
            val logFormatterBinders = emptyList<Any>()
            val logFormatterDefinition = BeanDefinition(rootQualifier, LogFormatter::class, null, logFormatterFn, kind, logFormatterBinders)
            val logFormatterProvider = BeanDefinitionProvider(logFormatterDefinition, 0)
            bean.indexPrimaryType(logFormatterProvider)
            // Returns Unit once every registration has run. An exception from any step stops the
            // ones after it.
            Unit
        }
        else -> {
            val booleanValue = p1 as Boolean
            // Wraps the flag under the fixed key "didShowDrawerMenu", and this value is what
            // invoke returns.
            UserAppState.UserAppStateValue.BooleanUserAppStateValue("didShowDrawerMenu", booleanValue)
        }
    }
}
