/*
 * Registers thirty-five repositories on the Module passed to invoke. Each block builds a
 * BeanDefinition in the root scope from a concrete repository class and its ...Definition object,
 * registers it, then binds the matching ...Api interface onto the value the registration returns.
 * Thirty-three definitions are Kind.Factory and go through RF0 and FactoryIndexing.index.
 * SessionRepository and DeviceStateRepository are Kind.Singleton and go through pd3,
 * module.indexPrimaryType and a KoinDefinition instead. The blocks share no state except the
 * module, and within a block the steps must run in order because bind acts on the result of the
 * registration call.
 */
package unnamed

import kotlin.collections.emptyList

/**
 * Implementing Function1<Module, Unit> gives an instance the same JVM type as a (Module) -> Unit
 * or Module.() -> Unit lambda, so it can be passed wherever such a module-configuring function is
 * expected.
 */
class AppModule : Function1<Module, Unit> {
    /**
     * Each call registers the same 35 definitions on the module it receives, in the textual order
     * of the blocks below.
     */
    override fun invoke(module: Module) {
        // Each registration sits in its own run block so the locals qualifier, createBuild, def
        // and factory can be redeclared for every repository without name clashes; to add a
        // repository, copy a whole block and change its definition class, concrete class and Api
        // type together.
        run {
            // Every block reads this same root scope qualifier, so none of these repositories is
            // tied to a narrower scope.
            val qualifier = ScopeRegistry.rootScopeQualifier
            // The ...Definition object is passed as BeanDefinition's fourth argument. Most blocks
            // build it with the single argument 0; ProfileRepositoryDefinition and
            // WatchesRepositoryDefinition also take a Byte.
            val createBuild = TopChartsRepositoryDefinition(0)
            // Arguments in order: scope qualifier, concrete class, a null third argument shared by
            // every block, the definition object, the kind and an empty type list; because the
            // list starts empty, the Api interface is attached only by bind below.
            val def = BeanDefinition(
                qualifier,
                TopChartsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            // Every Factory-kind block passes the definition and 0 to RF0, while the two Singleton
            // blocks use pd3(def, 0), so changing a block's kind means changing this line too.
            val factory = RF0(def, 0)
            // FactoryIndexing.index receives the module and the RF0 result twice each, and its
            // return value is the left operand of the infix bind that ties TopChartsRepositoryApi
            // to this definition.
            FactoryIndexing.index(module, factory, module, factory) bind TopChartsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = AuthRepositoryDefinition(0)
            // Kind.Factory, as in every block except those for SessionRepository and
            // DeviceStateRepository.
            val def = BeanDefinition(
                qualifier,
                AuthRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            // No other block in this function binds AuthRepositoryApi, so this line is its only
            // link to AuthRepository within this module.
            FactoryIndexing.index(module, factory, module, factory) bind AuthRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            // ProfileRepositoryDefinition is built with 1 and the Byte 0, unlike the single (0)
            // used by most blocks; both values are passed as given.
            val createBuild = ProfileRepositoryDefinition(1, 0.toByte())
            val def = BeanDefinition(
                qualifier,
                ProfileRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            // ProfileRepositoryApi, like every Api type here, appears in exactly one bind call,
            // and each concrete repository class appears in exactly one BeanDefinition.
            FactoryIndexing.index(module, factory, module, factory) bind ProfileRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = CollectionsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                CollectionsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind CollectionsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = SearchRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                SearchRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind SearchRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = BannersRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                BannersRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind BannersRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = CategoriesRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                CategoriesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind CategoriesRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = FollowingRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                FollowingRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind FollowingRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = FeedRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                FeedRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind FeedRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = NotificationsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                NotificationsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind NotificationsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = SettingsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                SettingsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind SettingsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = FavoritesRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                FavoritesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind FavoritesRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = LooksRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                LooksRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind LooksRepositoryApi::class
        }

        run {
            // SessionRepository's block is the first of two that differ from the pattern above in
            // kind, in wrapper and in registration call.
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = SessionRepositoryDefinition(0)
            // Kind.Singleton: under Koin's rules a singleton definition keeps one shared instance,
            // while the Kind.Factory blocks create a new instance for each request.
            val def = BeanDefinition(
                qualifier,
                SessionRepository::class,
                null,
                createBuild,
                Kind.Singleton,
                emptyList()
            )
            // pd3 takes the place that RF0 holds in the Factory blocks, with the same (def, 0)
            // arguments.
            val factory = pd3(def, 0)
            // The singleton is registered under its primary type directly on the module, and the
            // call's return value is discarded, unlike FactoryIndexing.index, whose result feeds
            // bind.
            module.indexPrimaryType(factory)
            // Because indexPrimaryType's result is not used, the module and pd3 result are wrapped
            // in a KoinDefinition so bind has a value to attach SessionRepositoryApi to.
            KoinDefinition(module, factory) bind SessionRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = UsersRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                UsersRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind UsersRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = CommentsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                CommentsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind CommentsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = WatchFacesRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                WatchFacesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind WatchFacesRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = WristSelfiesRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                WristSelfiesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind WristSelfiesRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = SubscriptionsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                SubscriptionsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind SubscriptionsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = UploadsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                UploadsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind UploadsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = AccountRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                AccountRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind AccountRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            // WatchesRepositoryDefinition takes 0 and the Byte 0; apart from
            // ProfileRepositoryDefinition, it is the only definition object here built with two
            // arguments.
            val createBuild = WatchesRepositoryDefinition(0, 0.toByte())
            val def = BeanDefinition(
                qualifier,
                WatchesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind WatchesRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = ThemesRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                ThemesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind ThemesRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = StoreRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                StoreRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind StoreRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = SyncRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                SyncRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind SyncRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = PurchasesRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                PurchasesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind PurchasesRepositoryApi::class
        }

        // DeviceStateRepository is the second Singleton; its block mirrors SessionRepository's
        // step for step, with only the classes changed.
        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = DeviceStateRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                DeviceStateRepository::class,
                null,
                createBuild,
                Kind.Singleton,
                emptyList()
            )
            // As in the SessionRepository block, a Singleton definition is passed to pd3 rather
            // than RF0.
            val factory = pd3(def, 0)
            module.indexPrimaryType(factory)
            // DeviceStateRepositoryApi is bound through a KoinDefinition, just as
            // SessionRepositoryApi is.
            KoinDefinition(module, factory) bind DeviceStateRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = CreatorsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                CreatorsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind CreatorsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = ReportsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                ReportsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind ReportsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = BrandsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                BrandsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind BrandsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = MessagesRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                MessagesRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind MessagesRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = PromotionsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                PromotionsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind PromotionsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = TagsRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                TagsRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind TagsRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = HistoryRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                HistoryRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            FactoryIndexing.index(module, factory, module, factory) bind HistoryRepositoryApi::class
        }

        run {
            val qualifier = ScopeRegistry.rootScopeQualifier
            val createBuild = ConfigRepositoryDefinition(0)
            val def = BeanDefinition(
                qualifier,
                ConfigRepository::class,
                null,
                createBuild,
                Kind.Factory,
                emptyList()
            )
            val factory = RF0(def, 0)
            // ConfigRepository is registered last; after this bind, invoke returns Unit.
            FactoryIndexing.index(module, factory, module, factory) bind ConfigRepositoryApi::class
        }
    }
}
