/*
 * Registers data-layer definitions on a module when kind is 0, and otherwise makes one set call on
 * a MotionEvent2. The kind-0 path casts its argument to a ModuleDsl and builds 51 definitions in
 * the same pattern. Each block picks a factory object and gets a class value from root.kClassOf.
 * It packs these into a definition through zv, together with the shared root qualifier, an
 * optional name, a bean kind and an empty list. Each definition is then wrapped in a provider,
 * which either goes to module.add or reaches SectionPadding.bind together with a second class. The
 * only values shared across blocks are the four locals read at the top, and both paths return
 * Unit.
 */
package unnamed

import io.facer.kmm.data.datasources.network.CollectionApiImpl
import io.facer.kmm.data.datasources.network.UserApi
import io.facer.kmm.data.datasources.network.UserApiImpl
import io.facer.kmm.data.datasources.network.WristSelfieApi
import io.facer.kmm.data.datasources.network.WristSelfieApiImpl

/**
 * The constructor's kind picks what invoke does: 0 means module registration, and every other
 * value means the MotionEvent2 path. Because the class implements Function1, an instance can be
 * handed over as a plain one-argument function.
 */
class ModuleInitializer(val kind: Int) : Function1<Any?, Any?> {
    /**
     * The caller must pass the object that matches kind: a ModuleDsl for 0, a MotionEvent2
     * otherwise. A null or mismatched argument makes the as cast throw before anything is
     * registered or set. Both branches give back Unit, so the return value carries no information.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                // Registers the data-layer definitions of the module
                val module = o as ModuleDsl
                // Read once and passed as the first argument of every zv call below, so all 51
                // definitions share the same root qualifier. The per-definition name travels
                // separately in the third argument.
                val rootQualifier = x13.ROOT_QUALIFIER
                // Only these two kinds are used. In every block, factoryKind definitions are
                // wrapped in BeanDefinitionProvider and singletonKind definitions in
                // FactoryProvider. A new block should keep that pairing.
                val factoryKind = BeanKind.Factory
                val singletonKind = BeanKind.Singleton
                // Used only through kClassOf, which supplies the class value for each definition
                // and for each extra class passed to SectionPadding.bind.
                val root = UN2.root

                // The blocks come in four shapes, counted over all 51. There are 30 singleton
                // definitions that are only added, 14 factory definitions routed through singleOf
                // and bind, 4 factory definitions that are only added, and 3 singleton definitions
                // that are added and then bound.
                val factory1 = ChannelFactory2()
                val list1 = emptyList<Any>()
                val kClass1 = root.kClassOf(TopChartsRemoteSource::class)
                // Arguments go in the same order in every block: root qualifier, target class,
                // optional name, factory object, kind, list. Only the class, name, factory and
                // kind vary. The list is always emptyList and the name is null in all but three
                // blocks.
                val definition1 = zv(rootQualifier, kClass1, null, factory1, factoryKind, list1)
                // Factory-kind definitions go into BeanDefinitionProvider. The second argument is
                // 0 here and in every other provider of this method.
                val provider1 = BeanDefinitionProvider(definition1, 0)
                // This provider is never passed to module.add directly. The singleOf call, which
                // receives the module and the provider twice, is its only route into the module
                // here. The bind call then attaches TopChartsApi, so this one definition is
                // described by both TopChartsRemoteSource and TopChartsApi.
                SectionPadding.bind(BindingHelper.singleOf(module, provider1, module, provider1), root.kClassOf(TopChartsApi::class))

                // Singleton-with-extra-class shape, used only here and for FileUploadDataSource
                // and NotificationFeedRepository. SystemTimeProvider gets singletonKind, so its
                // definition is wrapped in FactoryProvider and added. The same provider object is
                // then wrapped in FactoryBinding and bound to SystemTimeDataSource.
                val factory2 = SystemTimeDataSourceFactory()
                val list2 = emptyList<Any>()
                val kClass2 = root.kClassOf(SystemTimeProvider::class)
                val definition2 = zv(rootQualifier, kClass2, null, factory2, singletonKind, list2)
                val factoryProvider2 = FactoryProvider(definition2, 0)
                // Added before the bind on the next line. FactoryBinding receives this exact
                // provider object rather than a fresh one, so the extra class is tied to the
                // registration just made.
                module.add(factoryProvider2)
                SectionPadding.bind(FactoryBinding(module, factoryProvider2), root.kClassOf(SystemTimeDataSource::class))

                // Plain singleton shape, the most common one here: the provider goes to module.add
                // and nothing else. The definition is therefore known only by TopChartsCache, with
                // no extra class.
                val factory3 = TopChartsCacheFactory()
                val list3 = emptyList<Any>()
                val kClass3 = root.kClassOf(TopChartsCache::class)
                val definition3 = zv(rootQualifier, kClass3, null, factory3, singletonKind, list3)
                val factoryProvider3 = FactoryProvider(definition3, 0)
                module.add(factoryProvider3)

                val factory4 = AppConfigFactory()
                val list4 = emptyList<Any>()
                val kClass4 = root.kClassOf(AppConfig::class)
                val definition4 = zv(rootQualifier, kClass4, null, factory4, singletonKind, list4)
                val factoryProvider4 = FactoryProvider(definition4, 0)
                module.add(factoryProvider4)

                val factory5 = PriceCacheFactory()
                val list5 = emptyList<Any>()
                val kClass5 = root.kClassOf(PriceCacheDataSource::class)
                val definition5 = zv(rootQualifier, kClass5, null, factory5, singletonKind, list5)
                val factoryProvider5 = FactoryProvider(definition5, 0)
                module.add(factoryProvider5)

                val factory6 = KeyValueStoreFactory()
                val list6 = emptyList<Any>()
                val kClass6 = root.kClassOf(KeyValueStoreWrapper::class)
                val definition6 = zv(rootQualifier, kClass6, null, factory6, singletonKind, list6)
                val factoryProvider6 = FactoryProvider(definition6, 0)
                module.add(factoryProvider6)

                // ModuleLambda is constructed with 0. The definition is registered as
                // InstallationApiImpl, and the bind at the end of the block adds
                // AsyncValueProvider as its second class.
                val factory7 = ModuleLambda(0)
                val list7 = emptyList<Any>()
                val kClass7 = root.kClassOf(InstallationApiImpl::class)
                val definition7 = zv(rootQualifier, kClass7, null, factory7, factoryKind, list7)
                val provider7 = BeanDefinitionProvider(definition7, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider7, module, provider7), root.kClassOf(AsyncValueProvider::class))

                // Same factory shape as the first block. FeaturedStoreSectionDataSourceImpl is the
                // registered class and FeaturedStoreSectionSource the class added by bind.
                val factory8 = FeaturedStoreSectionFactory()
                val list8 = emptyList<Any>()
                val kClass8 = root.kClassOf(FeaturedStoreSectionDataSourceImpl::class)
                val definition8 = zv(rootQualifier, kClass8, null, factory8, factoryKind, list8)
                val provider8 = BeanDefinitionProvider(definition8, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider8, module, provider8), root.kClassOf(FeaturedStoreSectionSource::class))

                val factory9 = UserListApiFactory()
                val list9 = emptyList<Any>()
                val kClass9 = root.kClassOf(UserListApiImpl::class)
                val definition9 = zv(rootQualifier, kClass9, null, factory9, factoryKind, list9)
                val provider9 = BeanDefinitionProvider(definition9, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider9, module, provider9), root.kClassOf(RemoteConfigFetcher::class))

                // Worked example of the factory shape. UserApiImpl with factoryKind becomes a
                // BeanDefinitionProvider, passes through singleOf, and is bound to UserApi. Both
                // UserApi and UserApiImpl are imported at the top of this file for this block.
                val factory10 = UserApiFactory()
                val list10 = emptyList<Any>()
                val kClass10 = root.kClassOf(UserApiImpl::class)
                val definition10 = zv(rootQualifier, kClass10, null, factory10, factoryKind, list10)
                val provider10 = BeanDefinitionProvider(definition10, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider10, module, provider10), root.kClassOf(UserApi::class))

                // FacerDatabase and the two repository definitions after it are singleton-kind and
                // only added, so none of the three carries an extra class.
                val factory11 = FacerDatabaseFactory()
                val list11 = emptyList<Any>()
                val kClass11 = root.kClassOf(FacerDatabase::class)
                val definition11 = zv(rootQualifier, kClass11, null, factory11, singletonKind, list11)
                val factoryProvider11 = FactoryProvider(definition11, 0)
                module.add(factoryProvider11)

                val factory12 = FollowRepositoryFactory()
                val list12 = emptyList<Any>()
                val kClass12 = root.kClassOf(FollowRepository::class)
                val definition12 = zv(rootQualifier, kClass12, null, factory12, singletonKind, list12)
                val factoryProvider12 = FactoryProvider(definition12, 0)
                module.add(factoryProvider12)

                val factory13 = UserListRepositoryFactory()
                val list13 = emptyList<Any>()
                val kClass13 = root.kClassOf(UserListRepository::class)
                val definition13 = zv(rootQualifier, kClass13, null, factory13, singletonKind, list13)
                val factoryProvider13 = FactoryProvider(definition13, 0)
                module.add(factoryProvider13)

                // Registers WatchfaceCommentApi, and the bind adds RemoteFetcher. The next block
                // registers WatchfaceCommentApiImpl separately, with its own factory object and
                // ApiService as its extra class. A change to one of these two blocks leaves the
                // other untouched.
                val factory14 = WatchfaceCommentApiFactory()
                val list14 = emptyList<Any>()
                val kClass14 = root.kClassOf(WatchfaceCommentApi::class)
                val definition14 = zv(rootQualifier, kClass14, null, factory14, factoryKind, list14)
                val provider14 = BeanDefinitionProvider(definition14, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider14, module, provider14), root.kClassOf(RemoteFetcher::class))

                val factory15 = WatchfaceCommentApiImplFactory()
                val list15 = emptyList<Any>()
                val kClass15 = root.kClassOf(WatchfaceCommentApiImpl::class)
                val definition15 = zv(rootQualifier, kClass15, null, factory15, factoryKind, list15)
                val provider15 = BeanDefinitionProvider(definition15, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider15, module, provider15), root.kClassOf(ApiService::class))

                val factory16 = UserAuthRepositoryFactory()
                val list16 = emptyList<Any>()
                val kClass16 = root.kClassOf(UserAuthRepository::class)
                val definition16 = zv(rootQualifier, kClass16, null, factory16, singletonKind, list16)
                val factoryProvider16 = FactoryProvider(definition16, 0)
                module.add(factoryProvider16)

                // Registered under SelfieRepository. The WristSelfieApiImpl definition is a
                // separate factory-kind block further down, and WristSelfieFeedStore and
                // WristSelfieVideoCache have their own singleton blocks as well.
                val factory17 = WristSelfieDataSourceFactory()
                val list17 = emptyList<Any>()
                val kClass17 = root.kClassOf(SelfieRepository::class)
                val definition17 = zv(rootQualifier, kClass17, null, factory17, singletonKind, list17)
                val factoryProvider17 = FactoryProvider(definition17, 0)
                module.add(factoryProvider17)

                // WatchfaceApiImpl is registered and WatchfaceApi bound as its second class,
                // following the same steps as the UserApi block.
                val factory18 = WatchfaceApiFactory()
                val list18 = emptyList<Any>()
                val kClass18 = root.kClassOf(WatchfaceApiImpl::class)
                val definition18 = zv(rootQualifier, kClass18, null, factory18, factoryKind, list18)
                val provider18 = BeanDefinitionProvider(definition18, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider18, module, provider18), root.kClassOf(WatchfaceApi::class))

                // The next three blocks, for BooleanStateHolder, SystemTimeUseCase and
                // SystemTimeRepository, are plain singletons. Only the SystemTimeProvider block,
                // earlier in this method, carries an extra class, SystemTimeDataSource.
                val factory19 = BooleanStateHolderFactory()
                val list19 = emptyList<Any>()
                val kClass19 = root.kClassOf(BooleanStateHolder::class)
                val definition19 = zv(rootQualifier, kClass19, null, factory19, singletonKind, list19)
                val factoryProvider19 = FactoryProvider(definition19, 0)
                module.add(factoryProvider19)

                val factory20 = SystemTimeUseCaseFactory()
                val list20 = emptyList<Any>()
                val kClass20 = root.kClassOf(SystemTimeUseCase::class)
                val definition20 = zv(rootQualifier, kClass20, null, factory20, singletonKind, list20)
                val factoryProvider20 = FactoryProvider(definition20, 0)
                module.add(factoryProvider20)

                val factory21 = SystemTimeProviderFactory()
                val list21 = emptyList<Any>()
                val kClass21 = root.kClassOf(SystemTimeRepository::class)
                val definition21 = zv(rootQualifier, kClass21, null, factory21, singletonKind, list21)
                val factoryProvider21 = FactoryProvider(definition21, 0)
                module.add(factoryProvider21)

                // CollectionApiImpl and CollectionApi are both imported at the top for this block.
                // The definition carries the implementation class, and bind adds the interface.
                val factory22 = CollectionApiFactory()
                val list22 = emptyList<Any>()
                val kClass22 = root.kClassOf(CollectionApiImpl::class)
                val definition22 = zv(rootQualifier, kClass22, null, factory22, factoryKind, list22)
                val provider22 = BeanDefinitionProvider(definition22, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider22, module, provider22), root.kClassOf(CollectionApi::class))

                val factory23 = SessionInvalidationFactory()
                val list23 = emptyList<Any>()
                val kClass23 = root.kClassOf(SessionInvalidationDataSource::class)
                val definition23 = zv(rootQualifier, kClass23, null, factory23, singletonKind, list23)
                val factoryProvider23 = FactoryProvider(definition23, 0)
                module.add(factoryProvider23)

                // PurchaseApiImpl is registered with PurchaseApi as its extra class, using the
                // same steps as the other factory blocks.
                val factory24 = PurchaseApiFactory()
                val list24 = emptyList<Any>()
                val kClass24 = root.kClassOf(PurchaseApiImpl::class)
                val definition24 = zv(rootQualifier, kClass24, null, factory24, factoryKind, list24)
                val provider24 = BeanDefinitionProvider(definition24, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider24, module, provider24), root.kClassOf(PurchaseApi::class))

                val factory25 = TimeProviderDefinition()
                val list25 = emptyList<Any>()
                val kClass25 = root.kClassOf(TimeProvider::class)
                val definition25 = zv(rootQualifier, kClass25, null, factory25, singletonKind, list25)
                val factoryProvider25 = FactoryProvider(definition25, 0)
                module.add(factoryProvider25)

                val factory26 = SelfieStoreFactory()
                val list26 = emptyList<Any>()
                val kClass26 = root.kClassOf(SelfieStore::class)
                val definition26 = zv(rootQualifier, kClass26, null, factory26, singletonKind, list26)
                val factoryProvider26 = FactoryProvider(definition26, 0)
                module.add(factoryProvider26)

                // WristSelfieApiImpl and WristSelfieApi, both imported at the top, are joined
                // here. The implementation class is in the definition and the interface comes from
                // bind.
                val factory27 = ApiClientFactoryLambda()
                val list27 = emptyList<Any>()
                val kClass27 = root.kClassOf(WristSelfieApiImpl::class)
                val definition27 = zv(rootQualifier, kClass27, null, factory27, factoryKind, list27)
                val provider27 = BeanDefinitionProvider(definition27, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider27, module, provider27), root.kClassOf(WristSelfieApi::class))

                // Factory-kind, but the provider goes straight to module.add without singleOf or
                // bind, so the definition is described only by ItemFinder. FacerTimeListProvider,
                // TimeListProvider and AdRepository below follow this same shape.
                val factory28 = ItemFinderFactory()
                val list28 = emptyList<Any>()
                val kClass28 = root.kClassOf(ItemFinder::class)
                val definition28 = zv(rootQualifier, kClass28, null, factory28, factoryKind, list28)
                val provider28 = BeanDefinitionProvider(definition28, 0)
                module.add(provider28)

                // QuadServiceFactory builds what is registered under ItemRepository, a plain
                // singleton.
                val factory29 = QuadServiceFactory()
                val list29 = emptyList<Any>()
                val kClass29 = root.kClassOf(ItemRepository::class)
                val definition29 = zv(rootQualifier, kClass29, null, factory29, singletonKind, list29)
                val factoryProvider29 = FactoryProvider(definition29, 0)
                module.add(factoryProvider29)

                val factory30 = ServiceFactory8()
                val list30 = emptyList<Any>()
                val kClass30 = root.kClassOf(WristSelfieFeedStore::class)
                val definition30 = zv(rootQualifier, kClass30, null, factory30, singletonKind, list30)
                val factoryProvider30 = FactoryProvider(definition30, 0)
                module.add(factoryProvider30)

                val factory31 = FeedRepositoryFactory()
                val list31 = emptyList<Any>()
                val kClass31 = root.kClassOf(FeedRepository::class)
                val definition31 = zv(rootQualifier, kClass31, null, factory31, singletonKind, list31)
                val factoryProvider31 = FactoryProvider(definition31, 0)
                module.add(factoryProvider31)

                // TimeSourceFactory is registered under WatchfaceSource. The repository singletons
                // that follow (comment, watchface, watchface list) and RemoteSource are each only
                // added, with no extra class.
                val factory32 = TimeSourceFactory()
                val list32 = emptyList<Any>()
                val kClass32 = root.kClassOf(WatchfaceSource::class)
                val definition32 = zv(rootQualifier, kClass32, null, factory32, singletonKind, list32)
                val factoryProvider32 = FactoryProvider(definition32, 0)
                module.add(factoryProvider32)

                val factory33 = CommentRepositoryFactory()
                val list33 = emptyList<Any>()
                val kClass33 = root.kClassOf(CommentRepository::class)
                val definition33 = zv(rootQualifier, kClass33, null, factory33, singletonKind, list33)
                val factoryProvider33 = FactoryProvider(definition33, 0)
                module.add(factoryProvider33)

                val factory34 = WatchfaceRepositoryFactory()
                val list34 = emptyList<Any>()
                val kClass34 = root.kClassOf(WatchfaceRepository::class)
                val definition34 = zv(rootQualifier, kClass34, null, factory34, singletonKind, list34)
                val factoryProvider34 = FactoryProvider(definition34, 0)
                module.add(factoryProvider34)

                val factory35 = WatchfaceListRepositoryFactory()
                val list35 = emptyList<Any>()
                val kClass35 = root.kClassOf(WatchfaceListRepository::class)
                val definition35 = zv(rootQualifier, kClass35, null, factory35, singletonKind, list35)
                val factoryProvider35 = FactoryProvider(definition35, 0)
                module.add(factoryProvider35)

                val factory36 = RemoteSourceFactory()
                val list36 = emptyList<Any>()
                val kClass36 = root.kClassOf(RemoteSource::class)
                val definition36 = zv(rootQualifier, kClass36, null, factory36, singletonKind, list36)
                val factoryProvider36 = FactoryProvider(definition36, 0)
                module.add(factoryProvider36)

                // First of three named definitions. QualifierFactory.named builds a name from this
                // string, and it is passed as zv's third argument in place of null. Editing the
                // string changes the name this definition is stored with.
                val qualifier37 = QualifierFactory.named("WristSelfieVideoCache")
                val factory37 = WristSelfieCacheFactory()
                val list37 = emptyList<Any>()
                val kClass37 = root.kClassOf(WristSelfieVideoCache::class)
                val definition37 = zv(rootQualifier, kClass37, qualifier37, factory37, singletonKind, list37)
                val factoryProvider37 = FactoryProvider(definition37, 0)
                module.add(factoryProvider37)

                // IsLikingDataSource is the second named definition. Its name string is spelled
                // the same as its class name.
                val qualifier38 = QualifierFactory.named("IsLikingDataSource")
                val factory38 = IsLikingDataSourceFactory()
                val list38 = emptyList<Any>()
                val kClass38 = root.kClassOf(IsLikingDataSource::class)
                val definition38 = zv(rootQualifier, kClass38, qualifier38, factory38, singletonKind, list38)
                val factoryProvider38 = FactoryProvider(definition38, 0)
                module.add(factoryProvider38)

                // FileUploadFactory is constructed with 1. Every other factory given an int
                // argument in this method gets 0: ModuleLambda, DualModeLambda, SwitchedFunction2,
                // WatchConnectionFactory and ProgressTrackerFactory.
                val factory39 = FileUploadFactory(1)
                val list39 = emptyList<Any>()
                val kClass39 = root.kClassOf(FileUploadDataSource::class)
                val definition39 = zv(rootQualifier, kClass39, null, factory39, singletonKind, list39)
                val factoryProvider39 = FactoryProvider(definition39, 0)
                module.add(factoryProvider39)
                // Same add-then-bind order as the SystemTimeProvider block. Here
                // FileUploadDataSource is given LocalSource as its extra class.
                SectionPadding.bind(FactoryBinding(module, factoryProvider39), root.kClassOf(LocalSource::class))

                // DualModeLambda(0) builds a NotificationFeedRepository singleton. After the add,
                // NotificationFeedSource is bound to the same provider object through
                // FactoryBinding.
                val factory40 = DualModeLambda(0)
                val list40 = emptyList<Any>()
                val kClass40 = root.kClassOf(NotificationFeedRepository::class)
                val definition40 = zv(rootQualifier, kClass40, null, factory40, singletonKind, list40)
                val factoryProvider40 = FactoryProvider(definition40, 0)
                module.add(factoryProvider40)
                SectionPadding.bind(FactoryBinding(module, factoryProvider40), root.kClassOf(NotificationFeedSource::class))

                val factory41 = NotificationRepositoryFactory()
                val list41 = emptyList<Any>()
                val kClass41 = root.kClassOf(NotificationRepository::class)
                val definition41 = zv(rootQualifier, kClass41, null, factory41, singletonKind, list41)
                val factoryProvider41 = FactoryProvider(definition41, 0)
                module.add(factoryProvider41)

                // FacerTimeListProvider and TimeListProvider are separate factory-kind
                // definitions, each only added, with no extra class.
                val factory42 = FacerTimeListProviderFactory()
                val list42 = emptyList<Any>()
                val kClass42 = root.kClassOf(FacerTimeListProvider::class)
                val definition42 = zv(rootQualifier, kClass42, null, factory42, factoryKind, list42)
                val provider42 = BeanDefinitionProvider(definition42, 0)
                module.add(provider42)

                val factory43 = TimeListProviderFactory()
                val list43 = emptyList<Any>()
                val kClass43 = root.kClassOf(TimeListProvider::class)
                val definition43 = zv(rootQualifier, kClass43, null, factory43, factoryKind, list43)
                val provider43 = BeanDefinitionProvider(definition43, 0)
                module.add(provider43)

                // PingApiImpl is registered with PingApi added by bind, in the usual factory
                // shape.
                val factory44 = PingApiFactory()
                val list44 = emptyList<Any>()
                val kClass44 = root.kClassOf(PingApiImpl::class)
                val definition44 = zv(rootQualifier, kClass44, null, factory44, factoryKind, list44)
                val provider44 = BeanDefinitionProvider(definition44, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider44, module, provider44), root.kClassOf(PingApi::class))

                // SwitchedFunction2 is constructed with 0 and used as the factory for the
                // ScrollStore singleton.
                val factory45 = SwitchedFunction2(0)
                val list45 = emptyList<Any>()
                val kClass45 = root.kClassOf(ScrollStore::class)
                val definition45 = zv(rootQualifier, kClass45, null, factory45, singletonKind, list45)
                val factoryProvider45 = FactoryProvider(definition45, 0)
                module.add(factoryProvider45)

                val factory46 = WatchConnectionFactory(0)
                val list46 = emptyList<Any>()
                val kClass46 = root.kClassOf(ScrollSession::class)
                val definition46 = zv(rootQualifier, kClass46, null, factory46, factoryKind, list46)
                val provider46 = BeanDefinitionProvider(definition46, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider46, module, provider46), root.kClassOf(ScrollSession::class))

                // ProgressTracker and SettingsRepository are plain singletons.
                val factory47 = ProgressTrackerFactory(0)
                val list47 = emptyList<Any>()
                val kClass47 = root.kClassOf(ProgressTracker::class)
                val definition47 = zv(rootQualifier, kClass47, null, factory47, singletonKind, list47)
                val factoryProvider47 = FactoryProvider(definition47, 0)
                module.add(factoryProvider47)

                val factory48 = SettingsRepositoryFactory()
                val list48 = emptyList<Any>()
                val kClass48 = root.kClassOf(SettingsRepository::class)
                val definition48 = zv(rootQualifier, kClass48, null, factory48, singletonKind, list48)
                val factoryProvider48 = FactoryProvider(definition48, 0)
                module.add(factoryProvider48)

                // Third named definition. Here the name string differs from the registered class,
                // LazyStateHolder, so the name is the only place this definition mentions
                // WatchVersionMismatchDataSource.
                val qualifier49 = QualifierFactory.named("WatchVersionMismatchDataSource")
                val factory49 = EmptyResultFactory()
                val list49 = emptyList<Any>()
                val kClass49 = root.kClassOf(LazyStateHolder::class)
                val definition49 = zv(rootQualifier, kClass49, qualifier49, factory49, singletonKind, list49)
                val factoryProvider49 = FactoryProvider(definition49, 0)
                module.add(factoryProvider49)

                // SyncServiceFactory builds what is registered under AdRepository. It is
                // factory-kind and only added, with no extra class.
                val factory50 = SyncServiceFactory()
                val list50 = emptyList<Any>()
                val kClass50 = root.kClassOf(AdRepository::class)
                val definition50 = zv(rootQualifier, kClass50, null, factory50, factoryKind, list50)
                val provider50 = BeanDefinitionProvider(definition50, 0)
                module.add(provider50)

                // Last block: AospApiImpl is registered, and AospApi is added as its second class
                // through singleOf and bind.
                val factory51 = AospApiFactory()
                val list51 = emptyList<Any>()
                val kClass51 = root.kClassOf(AospApiImpl::class)
                val definition51 = zv(rootQualifier, kClass51, null, factory51, factoryKind, list51)
                val provider51 = BeanDefinitionProvider(definition51, 0)
                SectionPadding.bind(BindingHelper.singleOf(module, provider51, module, provider51), root.kClassOf(AospApi::class))

                // Returns from inside the branch, once all 51 registrations have been made in the
                // order written above.
                return Unit
            }
            else -> {
                // Reached for every kind other than 0. The as cast throws if o is null or not a
                // MotionEvent2, before set runs.
                val g = o as MotionEvent2
                val f = Y43.A
                val unit = Unit
                // The same Unit value is passed to set and then returned, so this path's result is
                // whatever was handed to set.
                g.set(f, unit)
                return unit
            }
        }
    }
}
